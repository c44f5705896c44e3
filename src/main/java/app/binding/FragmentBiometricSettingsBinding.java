/*
 * Wraps the security options layout so callers reach its checkbox and change password button
 * through typed fields instead of repeated lookups. bind() is the only way to build an instance:
 * it finds the checkbox, then the button, and only when both exist does it cast the root and call
 * the private constructor.
 */
package app.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.melnetro.myenel.R;

/**
 * Holds the security options screen: a biometric toggle and a change password button under a
 * ScrollView root.
 */
public final class FragmentBiometricSettingsBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Private and exposed only through getRoot(), which returns the same view that bind() received.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox bioEnableCheckbox;

  @NonNull
  public final AppCompatButton changePassword;

  private FragmentBiometricSettingsBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox bioEnableCheckbox, @NonNull AppCompatButton changePassword) {
    this.rootView = rootView;
    this.bioEnableCheckbox = bioEnableCheckbox;
    this.changePassword = changePassword;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Both views are required; a missing one throws with its resource name, and a view of another
   * class fails its cast.
   */
  @NonNull
  public static FragmentBiometricSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.bio_enable_checkbox;
      // The explicit cast is applied to the lookup result, so a view with this id of another class
      // throws ClassCastException before the null check is reached.
      AppCompatCheckBox bioEnableCheckbox = (AppCompatCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bioEnableCheckbox == null) {
        break missingId;
      }

      id = R.id.change_password;
      AppCompatButton changePassword = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      // rootView must be a ScrollView or this cast fails.
      return new FragmentBiometricSettingsBinding((ScrollView) rootView, bioEnableCheckbox, changePassword);
    }
    // Example: if the checkbox is found but change_password is absent, id still holds
    // R.id.change_password here, so the message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
