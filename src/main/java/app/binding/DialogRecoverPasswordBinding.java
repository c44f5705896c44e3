/*
 * Builds a holder for an already inflated password dialog root: two buttons, three text fields
 * with their input layouts, a title and an included progress wheel. bind walks the children in a
 * fixed order, stops at the first absent one and throws with that id's resource name. Otherwise it
 * passes every view to the private constructor, which only stores them. Callers then reach views
 * through the public fields and get the root through getRoot.
 */
package app.binding;

import android.view.View;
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
 * Holds the views of the change-password dialog, each looked up once by id so callers need no
 * findViewById. All references are final and non-null once bind returns.
 */
public final class DialogRecoverPasswordBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  /**
   * Each edit text is paired with its wrapping TextInputLayout. They are looked up separately, so
   * both ids must exist in the layout.
   */
  @NonNull
  public final TextInputLayout etConfirmPasswordInputLayout;

  @NonNull
  public final TextInputEditText etInputMode;

  @NonNull
  public final TextInputLayout etInputModeInputLayout;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final TextInputLayout etNewPasswordInputLayout;

  /**
   * Wraps the included progress wheel layout in its own binding, so its child views are reached
   * through this field rather than as a plain View.
   */
  @NonNull
  public final ProgressWheelBinding progressWheel;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so bind is the only way to create an instance, which keeps every field non-null.
   */
  private DialogRecoverPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnSave,
      @NonNull TextInputEditText etConfirmPassword,
      @NonNull TextInputLayout etConfirmPasswordInputLayout,
      @NonNull TextInputEditText etInputMode, @NonNull TextInputLayout etInputModeInputLayout,
      @NonNull TextInputEditText etNewPassword,
      @NonNull TextInputLayout etNewPasswordInputLayout, @NonNull ProgressWheelBinding progressWheel,
      @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etConfirmPassword = etConfirmPassword;
    this.etConfirmPasswordInputLayout = etConfirmPasswordInputLayout;
    this.etInputMode = etInputMode;
    this.etInputModeInputLayout = etInputModeInputLayout;
    this.etNewPassword = etNewPassword;
    this.etNewPasswordInputLayout = etNewPasswordInputLayout;
    this.progressWheel = progressWheel;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view passed to bind after its cast, so no further type check happens here.
    return rootView;
  }

  /**
   * Expects the root of the inflated dialog layout, not one of its children. Lookups search below
   * rootView, so passing a nested view makes every id outside its subtree count as missing.
   */
  @NonNull
  public static DialogRecoverPasswordBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so that on failure the message names the first id
    // that was not found.
    int id;
    // Every lookup breaks out of this block on null. Only a fully resolved set of views reaches
    // the constructor; a partial binding is never built.
    missingId: {
      // Lookups run top to bottom. With btn_cancel and tv_title both absent, the block breaks here
      // and the message names btn_cancel only.
      id = R.id.btn_cancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_confirm_password_input_layout;
      TextInputLayout etConfirmPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPasswordInputLayout == null) {
        break missingId;
      }

      // et_input_mode is a third text field alongside the two password fields and is required like
      // them.
      id = R.id.et_input_mode;
      TextInputEditText etInputMode = ViewBindings.findChildViewById(rootView, id);
      if (etInputMode == null) {
        break missingId;
      }

      id = R.id.et_input_mode_input_layout;
      TextInputLayout etInputModeInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (etInputModeInputLayout == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.et_new_password_input_layout;
      TextInputLayout etNewPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (etNewPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      // The included layout is bound only after its root was found, so a missing include fails
      // with its own id rather than inside the nested bind.
      ProgressWheelBinding binding_progressWhell = ProgressWheelBinding.bind(progressWheel);

      // tv_title is checked after the nested progress binding is built, so a failure inside
      // ProgressWheelBinding.bind surfaces before a missing title is reported.
      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogRecoverPasswordBinding((LinearLayout) rootView, btnCancel, btnSave,
          etConfirmPassword, etConfirmPasswordInputLayout, etInputMode, etInputModeInputLayout,
          etNewPassword, etNewPasswordInputLayout, binding_progressWhell, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the error points at
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the signal for a missing view, so callers see the problem at bind
    // time rather than later when touching a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
