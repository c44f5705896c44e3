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

/**
 * Holds the views of a ScrollView-rooted layout, each looked up once by id so callers use typed
 * fields instead of repeated searches.
 */
public final class FragmentCreatePersonalAccountBinding implements ViewBinding {

  @NonNull
  private final ScrollView rootView;

  @NonNull public final AppCompatButton btnCreateAccount;

  @NonNull public final TextInputLayout cnpInputLayout;

  @NonNull public final TextInputLayout confirmPasswordInputLayout;

  @NonNull public final TextInputEditText etCnp;

  @NonNull public final TextInputEditText etConfirmPassword;

  @NonNull public final TextInputEditText etFirstName;

  @NonNull public final TextInputEditText etLastName;

  @NonNull public final TextInputEditText etNewPassword;

  @NonNull public final TextInputLayout firstnameInputLayout;

  @NonNull public final TextInputLayout lastnameInputLayout;

  @NonNull public final TextInputLayout newPasswordInputLayout;

  /**
   * A nested binding over the included progress layout, not the raw view; its own bind runs as
   * part of this one.
   */
  @NonNull public final ProgressWheelBinding progressWhell;

  private FragmentCreatePersonalAccountBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnCreateAccount,
      @NonNull TextInputLayout cnpInputLayout, @NonNull TextInputLayout confirmPasswordInputLayout,
      @NonNull TextInputEditText etCnp, @NonNull TextInputEditText etConfirmPassword,
      @NonNull TextInputEditText etFirstName, @NonNull TextInputEditText etLastName,
      @NonNull TextInputEditText etNewPassword, @NonNull TextInputLayout firstnameInputLayout,
      @NonNull TextInputLayout lastnameInputLayout, @NonNull TextInputLayout newPasswordInputLayout,
      @NonNull ProgressWheelBinding progressWhell) {
    this.rootView = rootView;
    this.btnCreateAccount = btnCreateAccount;
    this.cnpInputLayout = cnpInputLayout;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.etCnp = etCnp;
    this.etConfirmPassword = etConfirmPassword;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etNewPassword = etNewPassword;
    this.firstnameInputLayout = firstnameInputLayout;
    this.lastnameInputLayout = lastnameInputLayout;
    this.newPasswordInputLayout = newPasswordInputLayout;
    this.progressWhell = progressWhell;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Looks up every required child in a fixed order and stops at the first one absent, so only that
   * id is reported even if several are missing.
   */
  @NonNull
  public static FragmentCreatePersonalAccountBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block with id still set to the view that was not
    // found; falling through to the end is the only failure path.
    missingId: {
      id = R.id.btn_create_account;
      AppCompatButton btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.cnp_input_layout;
      TextInputLayout cnpInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cnpInputLayout == null) {
        break missingId;
      }

      id = R.id.confirm_password_input_layout;
      TextInputLayout confirmPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.et_cnp;
      TextInputEditText etCnp = ViewBindings.findChildViewById(rootView, id);
      if (etCnp == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.et_first_name;
      TextInputEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      TextInputEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      TextInputEditText etNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (etNewPassword == null) {
        break missingId;
      }

      id = R.id.firstname_input_layout;
      TextInputLayout firstnameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstnameInputLayout == null) {
        break missingId;
      }

      id = R.id.lastname_input_layout;
      TextInputLayout lastnameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastnameInputLayout == null) {
        break missingId;
      }

      id = R.id.new_password_input_layout;
      TextInputLayout newPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputLayout == null) {
        break missingId;
      }

      // The included layout is found as a plain View and then bound, so a missing include fails
      // here rather than inside ProgressWheelBinding.bind.
      id = R.id.progress_whell;
      View progressWhell = ViewBindings.findChildViewById(rootView, id);
      if (progressWhell == null) {
        break missingId;
      }
      ProgressWheelBinding binding_progressWhell = ProgressWheelBinding.bind(progressWhell);

      // The cast assumes rootView is the ScrollView root of this layout; any other root type
      // throws ClassCastException here.
      return new FragmentCreatePersonalAccountBinding((ScrollView) rootView, btnCreateAccount, cnpInputLayout,
          confirmPasswordInputLayout, etCnp, etConfirmPassword, etFirstName, etLastName,
          etNewPassword, firstnameInputLayout, lastnameInputLayout, newPasswordInputLayout,
          binding_progressWhell);
    }
    // getResourceName throws if id does not name a resource, which cannot happen for ids taken
    // from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
