/*
 * Turns the inflated login screen's ScrollView root into a holder of its views. These are the
 * create-account, login and recover buttons, the username and password fields with their input
 * layouts, a checkable keep-signed-in row and a bound loading wheel. bind performs the id lookups
 * in order and either returns a complete holder or throws naming the first missing id. getRoot
 * returns the root that was passed in.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melnetro.myenel.R;
import com.melnetro.myenel.common.view.CheckableLinearLayout;

/**
 * Holds the views of the login form layout, found once under a ScrollView root so callers read
 * fields instead of searching by id.
 */
public final class FragmentAuthenticationBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatButton btnCreateAccount;

  @NonNull
  public final AppCompatButton btnLogin;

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

  /**
   * Typed as CheckableLinearLayout from the app's own view package, so the layout must use that
   * class or a subclass at this id.
   */
  @NonNull
  public final CheckableLinearLayout layKeepMeSignedIn;

  /**
   * Bound from the loading_view include, not from progress_whell as in the other screens.
   */
  @NonNull
  public final ProgressWheelBinding loadingView;

  /**
   * Private, so a holder exists only after bind has found every view.
   */
  private FragmentAuthenticationBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatButton btnCreateAccount, @NonNull AppCompatButton btnLogin,
      @NonNull AppCompatButton btnRecoverPassword, @NonNull TextInputEditText etPassword,
      @NonNull TextInputLayout etPasswordInputLayout, @NonNull TextInputEditText etUsername,
      @NonNull TextInputLayout etUsernameInputLayout,
      @NonNull CheckableLinearLayout layKeepMeSignedIn, @NonNull ProgressWheelBinding loadingView) {
    // Stores references only. No listener or state is set here, so the views keep whatever the
    // layout inflated them with.
    this.rootView = rootView;
    this.btnCreateAccount = btnCreateAccount;
    this.btnLogin = btnLogin;
    this.btnRecoverPassword = btnRecoverPassword;
    this.etPassword = etPassword;
    this.etPasswordInputLayout = etPasswordInputLayout;
    this.etUsername = etUsername;
    this.etUsernameInputLayout = etUsernameInputLayout;
    this.layKeepMeSignedIn = layKeepMeSignedIn;
    this.loadingView = loadingView;
  }

  /**
   * Returns the root that was cast once in bind; no lookup happens here.
   */
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Looks up every required view under rootView in a fixed order and throws on the first one
   * absent; the cast of rootView to ScrollView fails if the layout root changes type.
   */
  @NonNull
  public static FragmentAuthenticationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Buttons are checked first, then password before username, then the checkable row and the
      // loading view. With btn_login and loading_view both absent, btn_login is reported.
      id = R.id.btn_create_account;
      // The explicit cast matches the field type. A view of another class under this id throws
      // ClassCastException instead of reaching the error path below.
      AppCompatButton btnCreateAccount = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.btn_login;
      AppCompatButton btnLogin = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_recover_password;
      AppCompatButton btnRecoverPassword = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (btnRecoverPassword == null) {
        break missingId;
      }

      id = R.id.et_password;
      TextInputEditText etPassword = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_password_input_layout;
      TextInputLayout etPasswordInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etPasswordInputLayout == null) {
        break missingId;
      }

      id = R.id.et_username;
      TextInputEditText etUsername = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.et_username_input_layout;
      TextInputLayout etUsernameInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (etUsernameInputLayout == null) {
        break missingId;
      }

      // This lookup sits between the text fields and the loading view, so an absent row hides a
      // loading view that is also missing.
      id = R.id.lay_keep_me_signed_in;
      CheckableLinearLayout layKeepMeSignedIn = (CheckableLinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layKeepMeSignedIn == null) {
        break missingId;
      }

      // The loading view is its own layout, so the found view is wrapped in a ProgressWheelBinding
      // rather than kept as a plain view.
      id = R.id.loading_view;
      View loadingView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      // ProgressWheelBinding.bind casts this view to ProgressWheel, so the included layout's root
      // must be that type.
      ProgressWheelBinding binding_loadingView = ProgressWheelBinding.bind(loadingView);

      // Same-typed arguments such as btnCreateAccount, btnLogin and btnRecoverPassword are matched
      // by position only, so their order must stay aligned with the constructor.
      return new FragmentAuthenticationBinding((ScrollView) rootView, btnCreateAccount, btnLogin,
          btnRecoverPassword, etPassword, etPasswordInputLayout, etUsername, etUsernameInputLayout,
          layKeepMeSignedIn, binding_loadingView);
    }
    // id still holds the lookup that failed, so the message names the exact missing view; an id
    // absent from resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception ends bind, so no field is ever set to null and callers never need null checks
    // on these fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
