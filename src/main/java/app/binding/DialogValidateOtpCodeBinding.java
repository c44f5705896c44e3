/*
 * Gathers the views of a one-time-code dialog from its inflated FrameLayout root. These are three
 * buttons, a timer text, the code field with its input layout, a title and message, content and
 * button containers, and two separately bound progress wheels. bind checks each id in order and
 * either returns a fully populated holder or throws with the first missing id's name. The binding
 * only stores references; any showing or hiding of these views is left to the code that holds
 * them.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.R;

/**
 * View binding for the OTP dialog. All 13 child views are required. The root must be a
 * FrameLayout.
 */
public final class DialogValidateOtpCodeBinding implements ViewBinding {
  /**
   * Typed as FrameLayout so getRoot can return it without a cast at the call site.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnRetry;

  @NonNull
  public final AppCompatButton btnValidateOtpCode;

  /**
   * Typed as AppCompatTextView, so it shows only the text that callers set on it.
   */
  @NonNull
  public final AppCompatTextView chronometer;

  @NonNull
  public final LinearLayout dialogButtons;

  @NonNull
  public final TextInputEditText etOtpCode;

  @NonNull
  public final TextInputLayout etOtpCodeInputLayout;

  /**
   * Holds the binding of the generate_otp_code_progress include. progressWheel below holds the
   * progress_whell include, and the two are separate instances.
   */
  @NonNull
  public final ProgressWheelBinding generateOtpCodeProgress;

  @NonNull
  public final LinearLayout layDialogContent;

  @NonNull
  public final LinearLayout layProgress;

  @NonNull
  public final ProgressWheelBinding progressWheel;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private; only bind calls it, and only with views it has already checked for null.
   */
  private DialogValidateOtpCodeBinding(@NonNull FrameLayout rootView, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnRetry, @NonNull AppCompatButton btnValidateOtpCode,
      @NonNull AppCompatTextView chronometer, @NonNull LinearLayout dialogButtons,
      @NonNull TextInputEditText etOtpCode, @NonNull TextInputLayout etOtpCodeInputLayout,
      @NonNull ProgressWheelBinding generateOtpCodeProgress, @NonNull LinearLayout layDialogContent,
      @NonNull LinearLayout layProgress, @NonNull ProgressWheelBinding progressWheel,
      @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRetry = btnRetry;
    this.btnValidateOtpCode = btnValidateOtpCode;
    this.chronometer = chronometer;
    this.dialogButtons = dialogButtons;
    this.etOtpCode = etOtpCode;
    this.etOtpCodeInputLayout = etOtpCodeInputLayout;
    this.generateOtpCodeProgress = generateOtpCodeProgress;
    this.layDialogContent = layDialogContent;
    this.layProgress = layProgress;
    this.progressWheel = progressWheel;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout stored at construction, which is the same object bind received.
    return rootView;
  }

  /**
   * The passed view must be the dialog root. Ids are searched beneath it, and the view itself is
   * what gets cast to FrameLayout and returned by getRoot.
   */
  @NonNull
  public static DialogValidateOtpCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. id always holds the value being searched, so the exception
    // reports the first absent view.
    missingId: {
      // With every view present, this block runs 13 lookups. The first absent one, for example
      // btn_retry, ends the block with id set to btn_retry.
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      AppCompatButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_validate_otp_code;
      AppCompatButton btnValidateOtpCode = ViewBindings.findChildViewById(rootView, id);
      if (btnValidateOtpCode == null) {
        break missingId;
      }

      // This id comes from a different library's R class, not from the app's own R. The layout
      // must use that same id for the lookup to succeed.
      id = com.facebook.R.id.chronometer;
      // The generic lookup takes its type from the assignment. A view of another class under this
      // id therefore throws ClassCastException instead of breaking to the error path.
      AppCompatTextView chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      // dialog_buttons, lay_dialog_content and lay_progress are held as LinearLayout. Each must be
      // that class or a subclass in the layout, or the assignment throws ClassCastException.
      id = R.id.dialog_buttons;
      LinearLayout dialogButtons = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtons == null) {
        break missingId;
      }

      id = R.id.et_otp_code;
      TextInputEditText etOtpCode = ViewBindings.findChildViewById(rootView, id);
      if (etOtpCode == null) {
        break missingId;
      }

      id = R.id.et_otp_code_input_layout;
      TextInputLayout etOtpCodeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (etOtpCodeInputLayout == null) {
        break missingId;
      }

      id = R.id.generate_otp_code_progress;
      View generateOtpCodeProgress = ViewBindings.findChildViewById(rootView, id);
      if (generateOtpCodeProgress == null) {
        break missingId;
      }
      // Two separate includes use the same progress wheel layout and are told apart only by id.
      // Each one gets its own binding.
      ProgressWheelBinding generateOtpCodeProgressBinding = ProgressWheelBinding.bind(generateOtpCodeProgress);

      id = R.id.lay_dialog_content;
      LinearLayout layDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (layDialogContent == null) {
        break missingId;
      }

      id = R.id.lay_progress;
      LinearLayout layProgress = ViewBindings.findChildViewById(rootView, id);
      if (layProgress == null) {
        break missingId;
      }

      // progress_whell is looked up in addition to generate_otp_code_progress, and both must be
      // present.
      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      // A failure inside this nested bind throws from ProgressWheelBinding before tv_message and
      // tv_title are checked.
      ProgressWheelBinding progressWheelBinding = ProgressWheelBinding.bind(progressWheel);

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all children are found, so a missing child is
      // reported before any wrong root type.
      return new DialogValidateOtpCodeBinding((FrameLayout) rootView, btnCancel, btnRetry, btnValidateOtpCode,
          chronometer, dialogButtons, etOtpCode, etOtpCodeInputLayout, generateOtpCodeProgressBinding,
          layDialogContent, layProgress, progressWheelBinding, tvMessage, tvTitle);
    }
    // Ids are only resolved to names on this failure path. A successful bind does no resource
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix plus the resource name. For example, when only tv_title is
    // absent, the prefix is followed by the full resource name of tv_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
