package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.R;

import u0.a_2;
import u0.b_2;

/**
 * Holds the login form: username and password fields with their input layouts, three buttons and a
 * progress wheel. The root is a ScrollView.
 */
public final class LoginBinding implements a_2 {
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

  @NonNull
  public final TextInputLayout etPasswordInputLayout;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final TextInputLayout etUsernameInputLayout;

  @NonNull
  public final ProgressWheelBinding progressWheel;

  private LoginBinding(@NonNull ScrollView rootView, @NonNull AppCompatButton btnAssociate,
      @NonNull AppCompatButton btnLater, @NonNull AppCompatButton btnRecoverPassword,
      @NonNull TextInputEditText etPassword, @NonNull TextInputLayout etPasswordInputLayout,
      @NonNull TextInputEditText etUsername, @NonNull TextInputLayout etUsernameInputLayout,
      @NonNull ProgressWheelBinding progressWheel) {
    this.rootView = rootView;
    this.btnAssociate = btnAssociate;
    this.btnLater = btnLater;
    this.btnRecoverPassword = btnRecoverPassword;
    this.etPassword = etPassword;
    this.etPasswordInputLayout = etPasswordInputLayout;
    this.etUsername = etUsername;
    this.etUsernameInputLayout = etUsernameInputLayout;
    this.progressWheel = progressWheel;
  }

  /**
   * The root must be a ScrollView. Any other type throws ClassCastException in the constructor
   * call after all lookups succeed.
   */
  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in a fixed order. Only the first missing view is reported, even if several
    // are absent.
    missingId: {
      id = R.id.btn_associate;
      AppCompatButton btnAssociate = (AppCompatButton) b_2.a(rootView, id);
      if (btnAssociate == null) {
        break missingId;
      }

      id = R.id.btn_later;
      AppCompatButton btnLater = (AppCompatButton) b_2.a(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_recover_password;
      AppCompatButton btnRecoverPassword = (AppCompatButton) b_2.a(rootView, id);
      if (btnRecoverPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      // Each text field and its TextInputLayout are separate ids, and both must be present.
      TextInputEditText etPassword = (TextInputEditText) b_2.a(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_input_layout;
      TextInputLayout etPasswordInputLayout = (TextInputLayout) b_2.a(rootView, id);
      if (etPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.et_username;
      TextInputEditText etUsername = (TextInputEditText) b_2.a(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.et_username_input_layout;
      TextInputLayout etUsernameInputLayout = (TextInputLayout) b_2.a(rootView, id);
      if (etUsernameInputLayout == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWheel = b_2.a(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      // If the nested progress wheel binding fails, it throws with its own message instead of this
      // method's.
      ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      return new LoginBinding((ScrollView) rootView, btnAssociate, btnLater, btnRecoverPassword,
          etPassword, etPasswordInputLayout, etUsername, etUsernameInputLayout,
          binding_progressWheel);
    }
    // Only a break reaches this line, so id is always the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
