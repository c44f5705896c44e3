/*
 * Static setters that assign the splash screen's collaborators straight into its fields, one field
 * per method.
 */
package app.zalrabex;

import com.melnetro.myenel.config.ActivityListener;
import com.melnetro.myenel.main.SplashScreenActivity;
import com.melnetro.myenel.notifications.MessagingController;
import com.melnetro.myenel.notifications.PushMessageNotifier;

import dagger.MembersInjector;

import app.store.AppStore;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public abstract class SplashScreenMembersInjector implements MembersInjector<SplashScreenActivity> {
    // The activity listener is stored in the field named remoteConfig.
    public static void setConfigManager(SplashScreenActivity instance, ActivityListener remoteConfig) {
        instance.remoteConfig = remoteConfig;
    }

    // Fills the pushMessageNotifier field.
    public static void setNotificationHelper(SplashScreenActivity instance,
                                             PushMessageNotifier pushMessageNotifier) {
        instance.pushMessageNotifier = pushMessageNotifier;
    }

    public static void setPushManager(SplashScreenActivity instance,
                                      MessagingController pushNotificationManager) {
        instance.pushNotificationManager = pushNotificationManager;
    }

    // Stores the app store in the appStore field, whatever the method name says.
    public static void setTracker(SplashScreenActivity instance, AppStore appStore) {
        instance.appStore = appStore;
    }
}
