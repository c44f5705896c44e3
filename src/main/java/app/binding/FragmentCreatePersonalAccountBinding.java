/*
 * Gives typed access to an account creation form. The form has five text inputs (first name, last
 * name, cnp, new password and confirm password), a TextInputLayout for each, a create button and a
 * progress wheel. bind() searches these twelve ids in a fixed order and stops at the first absent
 * one. It then binds the included progress layout and hands all the views to the private
 * constructor. Each TextInputEditText and its TextInputLayout are separate fields, found through
 * separate ids.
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

/**
 * Holds the views of a ScrollView-rooted layout, each looked up once by id so callers use typed
 * fields instead of repeated searches.
 */
public final class FragmentCreatePersonalAccountBinding implements ViewBinding {

  @NonNull
  private final ScrollView rootView;

  @NonNull public final AppCompatButton btnCreateAccount;

  /**
   * Found by cnp_input_layout, while the matching input field is found separately by et_cnp.
   */
  @NonNull public final TextInputLayout cnpLayout;

  @NonNull public final TextInputLayout confirmPasswordLayout;

  @NonNull public final TextInputEditText cnpInput;

  @NonNull public final TextInputEditText confirmPasswordInput;

  @NonNull public final TextInputEditText firstNameInput;

  @NonNull public final TextInputEditText lastNameInput;

  @NonNull public final TextInputEditText newPasswordInput;

  @NonNull public final TextInputLayout firstNameLayout;

  @NonNull public final TextInputLayout lastNameLayout;

  @NonNull public final TextInputLayout newPasswordLayout;

  /**
   * A nested binding over the included progress layout, not the raw view; its own bind runs as
   * part of this one.
   */
  @NonNull public final ProgressWheelBinding progressWheel;

  /**
   * Private, so instances come only from bind(). Several neighbouring parameters share a type, so
   * swapping two of them in the call would still compile but would bind the wrong view to a field.
   */
  private FragmentCreatePersonalAccountBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnCreateAccount,
      @NonNull TextInputLayout cnpLayout, @NonNull TextInputLayout confirmPasswordLayout,
      @NonNull TextInputEditText cnpInput, @NonNull TextInputEditText confirmPasswordInput,
      @NonNull TextInputEditText firstNameInput, @NonNull TextInputEditText lastNameInput,
      @NonNull TextInputEditText newPasswordInput, @NonNull TextInputLayout firstNameLayout,
      @NonNull TextInputLayout lastNameLayout, @NonNull TextInputLayout newPasswordLayout,
      @NonNull ProgressWheelBinding progressWheel) {
    this.rootView = rootView;
    this.btnCreateAccount = btnCreateAccount;
    this.cnpLayout = cnpLayout;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.cnpInput = cnpInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.newPasswordInput = newPasswordInput;
    this.firstNameLayout = firstNameLayout;
    this.lastNameLayout = lastNameLayout;
    this.newPasswordLayout = newPasswordLayout;
    this.progressWheel = progressWheel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind() received and cast.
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
      // The variable's type is the cast target of the generic lookup, so a view with this id that
      // is not an AppCompatButton throws ClassCastException here rather than being reported as
      // missing.
      AppCompatButton btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.cnp_input_layout;
      TextInputLayout cnpLayout = ViewBindings.findChildViewById(rootView, id);
      if (cnpLayout == null) {
        break missingId;
      }

      id = R.id.confirm_password_input_layout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.et_cnp;
      TextInputEditText cnpInput = ViewBindings.findChildViewById(rootView, id);
      if (cnpInput == null) {
        break missingId;
      }

      id = R.id.et_confirm_password;
      TextInputEditText confirmPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInput == null) {
        break missingId;
      }

      // The ids are not uniform: this input comes from et_first_name, but its layout comes from
      // firstname_input_layout with no underscore. Each id must match the layout file exactly.
      id = R.id.et_first_name;
      TextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.et_last_name;
      TextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.et_new_password;
      TextInputEditText newPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInput == null) {
        break missingId;
      }

      id = R.id.firstname_input_layout;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.lastname_input_layout;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.new_password_input_layout;
      TextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      // The included layout is found as a plain View and then bound, so a missing include fails
      // here rather than inside ProgressWheelBinding.bind.
      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      // Runs only after all eleven plain views are found, so an error from
      // ProgressWheelBinding.bind can appear only once every form view is present.
      ProgressWheelBinding binding_progressWhell = ProgressWheelBinding.bind(progressWheel);

      // The cast assumes rootView is the ScrollView root of this layout; any other root type
      // throws ClassCastException here.
      return new FragmentCreatePersonalAccountBinding((ScrollView) rootView, btnCreateAccount, cnpLayout,
          confirmPasswordLayout, cnpInput, confirmPasswordInput, firstNameInput, lastNameInput,
          newPasswordInput, firstNameLayout, lastNameLayout, newPasswordLayout,
          binding_progressWhell);
    }
    // getResourceName throws if id does not name a resource, which cannot happen for ids taken
    // from R.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if et_last_name and et_new_password are both missing, the break at et_last_name
    // leaves id there. Only et_last_name is named, and et_new_password is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
