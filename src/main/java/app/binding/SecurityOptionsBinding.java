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
public final class SecurityOptionsBinding implements u0.a_2 {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatCheckBox bioEnableCheckbox;

  @NonNull
  public final AppCompatButton changePassword;

  private SecurityOptionsBinding(@NonNull ScrollView rootView,
      @NonNull AppCompatCheckBox bioEnableCheckbox, @NonNull AppCompatButton changePassword) {
    this.rootView = rootView;
    this.bioEnableCheckbox = bioEnableCheckbox;
    this.changePassword = changePassword;
  }

  /**
   * Both views are required; a missing one throws with its resource name, and a view of another
   * class fails its cast.
   */
  @NonNull
  public static SecurityOptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.bio_enable_checkbox;
      AppCompatCheckBox bioEnableCheckbox = (AppCompatCheckBox) u0.b_2.a(rootView, id);
      if (bioEnableCheckbox == null) {
        break missingId;
      }

      id = R.id.change_password;
      AppCompatButton changePassword = (AppCompatButton) u0.b_2.a(rootView, id);
      if (changePassword == null) {
        break missingId;
      }

      // rootView must be a ScrollView or this cast fails.
      return new SecurityOptionsBinding((ScrollView) rootView, bioEnableCheckbox, changePassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
