/*
 * Builds a typed holder for an account-linking form from its inflated ScrollView root. It holds
 * three buttons, the username and password fields with their input layouts, and a bound progress
 * wheel include. bind runs the lookups in order and constructs the holder only when all views are
 * present; otherwise it throws with the first missing id's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the login form: username and password fields with their input layouts, three buttons and a
 * progress wheel. The root is a ScrollView.
 */
public final class FragmentAssociateAccountBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnAssociate;

  @NonNull
  public final AppCompatButton btnLater;

  @NonNull
  public final AppCompatButton btnRecoverPassword;

  @NonNull
  public final TextInputEditText etPassword;

  /**
   * Named tilPassword, though its id is et_password_input_layout. The same holds for tilUsername.
   */
  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final TextInputLayout tilUsername;

  /**
   * Bound from the progress_whell include and wrapped so that its own views are reachable.
   */
  @NonNull
  public final ProgressWheelBinding progressLayout;

  /**
   * Private, so callers always go through bind and always receive non-null fields.
   */
  private FragmentAssociateAccountBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnAssociate,
      @NonNull AppCompatButton btnLater, @NonNull AppCompatButton btnRecoverPassword,
      @NonNull TextInputEditText etPassword, @NonNull TextInputLayout tilPassword,
      @NonNull TextInputEditText etUsername, @NonNull TextInputLayout tilUsername,
      @NonNull ProgressWheelBinding progressLayout) {
    this.rootView = rootView;
    this.btnAssociate = btnAssociate;
    this.btnLater = btnLater;
    this.btnRecoverPassword = btnRecoverPassword;
    this.etPassword = etPassword;
    this.tilPassword = tilPassword;
    this.etUsername = etUsername;
    this.tilUsername = tilUsername;
    this.progressLayout = progressLayout;
  }

  /**
   * Returns the same ScrollView that bind received and cast.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The root must be a ScrollView. Any other type throws ClassCastException in the constructor
   * call after all lookups succeed.
   */
  @NonNull
  public static FragmentAssociateAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order. Only the first missing view is reported, even if several
    // are absent.
    missingId: {
      id = R.id.btn_associate;
      // The explicit cast throws ClassCastException if the view under btn_associate is not an
      // AppCompatButton; it never falls through to the error path.
      AppCompatButton btnAssociate = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnAssociate == null) {
        break missingId;
      }

      id = R.id.btn_later;
      AppCompatButton btnLater = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_recover_password;
      AppCompatButton btnRecoverPassword = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (btnRecoverPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      // Each text field and its TextInputLayout are separate ids, and both must be present.
      TextInputEditText etPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_input_layout;
      TextInputLayout tilPassword = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      // Username fields are checked after the password fields, so a layout missing both reports
      // et_password first.
      id = R.id.et_username;
      TextInputEditText etUsername = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.et_username_input_layout;
      TextInputLayout tilUsername = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilUsername == null) {
        break missingId;
      }

      // Stored as a plain View first; only ProgressWheelBinding.bind gives it a typed form.
      id = R.id.progress_whell;
      View progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }
      // If the nested progress wheel binding fails, it throws with its own message instead of this
      // method's.
      ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressLayout);

      // Arguments follow the constructor's order. Swapping two same-typed ones, such as btnLater
      // and btnRecoverPassword, still compiles but binds the wrong view to each field.
      return new FragmentAssociateAccountBinding((ScrollView) rootView, btnAssociate, btnLater, btnRecoverPassword,
          etPassword, tilPassword, etUsername, tilUsername,
          binding_progressWheel);
    }
    // Only a break reaches this line, so id is always the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the name from getResourceName, so a missing
    // btn_later yields that prefix plus its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
