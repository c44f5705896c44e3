/*
 * Wraps an inflated account-creation form, whose root is a ScrollView, in an object that exposes
 * its create button, first and last name, etCui, new and confirm password fields with their input
 * layouts, and a nested progress wheel binding, all as final fields. The static bind method is the
 * only way to build one, because the constructor is private. bind resolves each child by resource
 * ID, wraps the progress wheel in its own binding and passes everything to the constructor.
 * Binding either returns an object with every field set, or throws an exception naming the first
 * ID it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.R;

public final class CreateAccountBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; it is the view that was handed to bind, cast
   * to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnCreateAccount;

  @NonNull
  public final TextInputLayout confirmPasswordInputLayout;

  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etCui;

  @NonNull
  public final TextInputLayout etCuiInputLayout;

  @NonNull
  public final TextInputEditText etFirstName;

  @NonNull
  public final TextInputLayout etFirstNameInputLayout;

  @NonNull
  public final TextInputEditText etLastName;

  @NonNull
  public final TextInputLayout etLastNameInputLayout;

  @NonNull
  public final TextInputEditText etNewPassword;

  @NonNull
  public final TextInputLayout newPasswordInputLayout;

  /**
   * A nested binding for the progress wheel child rather than a plain View, so that wheel's own
   * views are reached through this object.
   */
  @NonNull
  public final ProgressWheelBinding progressWheel;

  /**
   * Instances come only from bind, which has already null-checked every argument; the constructor
   * just stores the references.
   */
  private CreateAccountBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnCreateAccount,
      @NonNull TextInputLayout confirmPasswordInputLayout,
      @NonNull TextInputEditText etConfirmPassword, @NonNull TextInputEditText etCui,
      @NonNull TextInputLayout etCuiInputLayout, @NonNull TextInputEditText etFirstName,
      @NonNull TextInputLayout etFirstNameInputLayout, @NonNull TextInputEditText etLastName,
      @NonNull TextInputLayout etLastNameInputLayout, @NonNull TextInputEditText etNewPassword,
      @NonNull TextInputLayout newPasswordInputLayout,
      @NonNull ProgressWheelBinding progressWheel) {
    this.rootView = rootView;
    this.btnCreateAccount = btnCreateAccount;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.etConfirmPassword = etConfirmPassword;
    this.etCui = etCui;
    this.etCuiInputLayout = etCuiInputLayout;
    this.etFirstName = etFirstName;
    this.etFirstNameInputLayout = etFirstNameInputLayout;
    this.etLastName = etLastName;
    this.etLastNameInputLayout = etLastNameInputLayout;
    this.etNewPassword = etNewPassword;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Expects rootView to be the ScrollView root of this form; a root of any other type gets through
   * the lookups but fails the ScrollView cast with ClassCastException once they all succeed.
   */
  @NonNull
  public static CreateAccountBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and leaves the block at the first missing one.
    int id;
    // id is declared outside this labeled block, so after a break it still holds the ID whose
    // lookup came back null.
    missingId: {
      id = R.id.btn_create_account;
      AppCompatButton btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.confirm_password_input_layout;
      TextInputLayout confirmPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_cui;
      TextInputEditText etCui = ViewBindings.findChildViewById(rootView, id);
      if (etCui == null) {
        break missingId;
      }

      id = R.id.et_cui_input_layout;
      TextInputLayout etCuiInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (etCuiInputLayout == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_first_name_input_layout;
      TextInputLayout etFirstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (etFirstNameInputLayout == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.et_last_name_input_layout;
      TextInputLayout etLastNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (etLastNameInputLayout == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.new_password_input_layout;
      TextInputLayout newPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputLayout == null) {
        break missingId;
      }

      // The wheel is looked up as a plain View and wrapped only after its null check, so
      // ProgressWheelBinding.bind never receives null.
      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      return new CreateAccountBinding((ScrollView) rootView, btnCreateAccount,
          confirmPasswordInputLayout, etConfirmPassword, etCui, etCuiInputLayout, etFirstName,
          etFirstNameInputLayout, etLastName, etLastNameInputLayout, etNewPassword,
          newPasswordInputLayout, binding_progressWheel);
    }
    // Turns the failed ID into its resource name for the message. For example, if the button and
    // confirm layout exist but et_confirm_password does not, id still holds
    // R.id.et_confirm_password and the message names that entry; the IDs after it are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers get either a fully populated binding
    // or an exception, never a partial object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
