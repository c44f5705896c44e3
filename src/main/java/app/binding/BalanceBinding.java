/*
 * Gives typed access to the views of a layout whose root is a FrameLayout. bind looks up five
 * required children by id in a fixed order, wraps the included wheel in a ProgressWheelBinding,
 * and passes them to the private constructor, so an instance exists only when every view was
 * found. When one is absent, bind throws instead, naming the first id it could not find, and
 * callers then read the public fields and getRoot with no further lookups.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.R;

public final class BalanceBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnSeeBalance;

  @NonNull
  public final TextInputEditText etEnelCode;

  @NonNull
  public final TextInputLayout etEnelCodeInputLayout;

  /**
   * A nested binding rather than a view: the child found under R.id.progress_whell is handed to
   * ProgressWheelBinding.bind, which casts it to ProgressWheel and makes it that binding's root.
   */
  @NonNull
  public final ProgressWheelBinding progressWheel;

  @NonNull
  public final AppCompatTextView soldNegativ;

  private BalanceBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnSeeBalance,
      @NonNull TextInputEditText etEnelCode, @NonNull TextInputLayout etEnelCodeInputLayout,
      @NonNull ProgressWheelBinding progressWheel, @NonNull AppCompatTextView soldNegativ) {
    this.rootView = rootView;
    this.btnSeeBalance = btnSeeBalance;
    this.etEnelCode = etEnelCode;
    this.etEnelCodeInputLayout = etEnelCodeInputLayout;
    this.progressWheel = progressWheel;
    this.soldNegativ = soldNegativ;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BalanceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.btn_see_balance;
      // A view that exists under this id but is not an AppCompatButton fails this cast with
      // ClassCastException instead of reaching the message below; each typed lookup that follows
      // behaves the same way.
      AppCompatButton btnSeeBalance = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnSeeBalance == null) {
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

      id = R.id.progress_whell;
      View progressWheel = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      id = R.id.sold_negativ;
      AppCompatTextView soldNegativ = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (soldNegativ == null) {
        break missingId;
      }

      return new BalanceBinding((FrameLayout) rootView, btnSeeBalance, etEnelCode,
          etEnelCodeInputLayout, binding_progressWheel, soldNegativ);
    }
    // getResourceName gives the full package:type/entry form, so the message ends with something
    // like id/sold_negativ.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
