/*
 * Builds the holder for a dialog with two code inputs. bind() finds both buttons, each
 * TextInputEditText with its TextInputLayout, the included progress wheel and the title, and fails
 * on the first absent id. The progress include is not kept as a raw view: it is wrapped in its own
 * ProgressWheelBinding, whose bind() runs during the lookup. The private constructor stores
 * everything, and getRoot() returns the LinearLayout given to bind().
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.R;

/**
 * Holds the client code dialog: two code inputs with their layouts, OK and cancel buttons, a title
 * and a progress wheel, under a LinearLayout root.
 */
public final class DialogAssociatePlaceOfConsumptionBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final TextInputEditText etClientCode;

  @NonNull
  public final TextInputLayout etClientCodeInputLayout;

  @NonNull
  public final TextInputEditText etEnelCode;

  @NonNull
  public final TextInputLayout etEnelCodeInputLayout;

  @NonNull
  public final ProgressWheelBinding progressWheel;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so bind() is the only way in and every field has already been found.
   */
  private DialogAssociatePlaceOfConsumptionBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnOk, @NonNull TextInputEditText etClientCode,
      @NonNull TextInputLayout etClientCodeInputLayout, @NonNull TextInputEditText etEnelCode,
      @NonNull TextInputLayout etEnelCodeInputLayout, @NonNull ProgressWheelBinding progressWheel,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.etClientCode = etClientCode;
    this.etClientCodeInputLayout = etClientCodeInputLayout;
    this.etEnelCode = etEnelCode;
    this.etEnelCodeInputLayout = etEnelCodeInputLayout;
    this.progressWheel = progressWheel;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * All eight views are required and are checked in a fixed order; the first absent id is reported
   * and the rest are not checked.
   */
  @NonNull
  public static DialogAssociatePlaceOfConsumptionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      // Each found view is cast to its field type, so a view of another class under the same id
      // throws ClassCastException.
      AppCompatButton btnCancel = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      AppCompatButton btnOk = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      // Both the client code and the enel code inputs need their own TextInputLayout present for
      // binding to succeed.
      id = R.id.et_client_code;
      TextInputEditText etClientCode = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etClientCode == null) {
        break missingId;
      }

      id = R.id.et_client_code_input_layout;
      TextInputLayout etClientCodeInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etClientCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.et_enel_code;
      TextInputEditText etEnelCode = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etEnelCode == null) {
        break missingId;
      }

      id = R.id.et_enel_code_input_layout;
      TextInputLayout etEnelCodeInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etEnelCodeInputLayout == null) {
        break missingId;
      }

      // Uses the shared progress_whell id, and the found view must be a ProgressWheel.
      id = R.id.progress_whell;
      // Kept as a plain View because only ProgressWheelBinding.bind uses it.
      View progressWheel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      // Any exception from the nested bind leaves this method directly, so the missingId break and
      // its message are not used for it.
      ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      id = R.id.tv_title;
      AppCompatTextView tvTitle = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The nested binding goes to the constructor instead of the raw include, so callers reach
      // the wheel's inner views through progressWheel.
      return new DialogAssociatePlaceOfConsumptionBinding((LinearLayout) rootView, btnCancel, btnOk, etClientCode,
          etClientCodeInputLayout, etEnelCode, etEnelCodeInputLayout, binding_progressWheel,
          tvTitle);
    }
    // id names the lookup that failed, since every break happens right after its assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
