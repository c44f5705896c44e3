/*
 * Binds a notification settings screen, rooted at a LinearLayout, to its save button, its
 * notification ListView and two progress wheels, each wrapped in its own ProgressWheelBinding.
 * bind checks the four child IDs in order. It either returns a populated binding or throws with
 * the resource name of the first ID it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnetro.myenel.R;

public final class NotificationSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnSave;

  @NonNull
  public final ListView lvNotifications;

  /**
   * Found under R.id.progress_whell, the same ID that CreateAccountBinding uses for its wheel;
   * progressWheelSaveSettings is a second wheel bound under a different ID.
   */
  @NonNull
  public final ProgressWheelBinding progressWheel;

  @NonNull
  public final ProgressWheelBinding progressWheelSaveSettings;

  private NotificationSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnSave, @NonNull ListView lvNotifications,
      @NonNull ProgressWheelBinding progressWheel,
      @NonNull ProgressWheelBinding progressWheelSaveSettings) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.lvNotifications = lvNotifications;
    this.progressWheel = progressWheel;
    this.progressWheelSaveSettings = progressWheelSaveSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn and leaves the block at the first missing one.
    int id;
    missingId: {
      id = R.id.btn_save;
      AppCompatButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.lv_notifications;
      ListView lvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (lvNotifications == null) {
        break missingId;
      }

      id = R.id.progress_whell;
      View progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }
      // Each wheel is wrapped right after its own null check, so if the save-settings wheel is
      // missing, this first wheel has already been bound by the time the exception is thrown.
      ProgressWheelBinding binding_progressWheel = ProgressWheelBinding.bind(progressWheel);

      id = R.id.progress_whell_save_settings;
      View progressWheelSaveSettings = ViewBindings.findChildViewById(rootView, id);
      if (progressWheelSaveSettings == null) {
        break missingId;
      }
      ProgressWheelBinding binding_progressWheelSaveSettings = ProgressWheelBinding.bind(progressWheelSaveSettings);

      // The root must be a LinearLayout; this cast runs only after all four lookups have
      // succeeded.
      return new NotificationSettingsBinding((LinearLayout) rootView, btnSave, lvNotifications,
          binding_progressWheel, binding_progressWheelSaveSettings);
    }
    // For example, with btn_save and lv_notifications present but no progress_whell, id is
    // R.id.progress_whell and progress_whell_save_settings is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
