/*
 * Gathers the views of a password-change form: cancel and save buttons, the new and verify
 * password fields each with its surrounding input layout, a title text and an included progress
 * wheel. bind walks the required ids in a fixed order, storing each match, and leaves the labelled
 * block at the first absent view so the exception can name that id. The progress wheel is found as
 * a plain view and then wrapped by its own binding, so the form exposes the nested binding rather
 * than the raw view. Callers must supply an already-inflated root.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChangePasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final TextInputEditText newPasswordInput;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  @NonNull
  public final TextInputEditText verifyPasswordInput;

  @NonNull
  public final TextInputLayout verifyPasswordLayout;

  @NonNull
  public final ProgressWheelBinding progressWheel;

  @NonNull
  public final AppCompatTextView title;

  private ChangePasswordBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppCompatButton btnCancel, @NonNull final AppCompatButton btnSave,
      @NonNull final TextInputEditText newPasswordInput,
      @NonNull final TextInputLayout newPasswordLayout,
      @NonNull final TextInputEditText verifyPasswordInput,
      @NonNull final TextInputLayout verifyPasswordLayout,
      @NonNull final ProgressWheelBinding progressWheel,
      @NonNull final AppCompatTextView title) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.newPasswordInput = newPasswordInput;
    this.newPasswordLayout = newPasswordLayout;
    this.verifyPasswordInput = verifyPasswordInput;
    this.verifyPasswordLayout = verifyPasswordLayout;
    this.progressWheel = progressWheel;
    this.title = title;
  }

  /**
   * Returns the same LinearLayout that bind received. The constructor is private, so bind is the
   * only way to build this object.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangePasswordBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out with its id.
    int id;
    missingId: {
      // Each step stores its id in id before searching. After a break, the variable therefore
      // holds the id of the view that was missing.
      id = R.id.btn_cancel;
      final AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      final AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      final TextInputEditText newPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.et_new_password_input_layout;
      final TextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.et_verify_password;
      final TextInputEditText verifyPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (verifyPasswordInput == null) {
        break missingId;
      }

      id = R.id.et_verify_password_input_layout;
      final TextInputLayout verifyPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (verifyPasswordLayout == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      // Only the view's presence is checked here. Its inner views are resolved by
      // ProgressWheelBinding.bind on the next line, before the title lookup runs.
      final View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      final ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      id = R.id.tv_title;
      final AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reaching this return means all eight lookups succeeded. The root is cast to LinearLayout,
      // so the layout's root must be one.
      return new ChangePasswordBinding((LinearLayout) rootView, btnCancel, btnSave, newPasswordInput, newPasswordLayout, verifyPasswordInput, verifyPasswordLayout, binding_progressWheel, title);
    }
    // The id left by the failing step is turned into its full resource name; for example, a
    // missing title gives com.melnetro.myenel:id/tv_title in the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
