/*
 * Static setters that write collaborators into MainActivity fields one at a time, each by direct
 * assignment with no checks, so the order of calls is free and a repeated call replaces the
 * earlier value.
 */
package app.zalrabex;

import androidx.lifecycle.ViewModelProvider;

import com.melnetro.myenel.main.MainActivity;
import com.melnetro.myenel.notifications.MessagingController;
import com.melnetro.myenel.notifications.PushMessageNotifier;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import app.analytics2.AnalyticsTracker;
import app.biometrics.BiometricAuthenticator;
import app.common.ui.DialogHost;
import app.store.AppStore;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public abstract class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    public static void setAnalytics(MainActivity instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    // The dialog host is stored in the field named apiAvailability.
    public static void setApiAvailability(MainActivity instance,
            DialogHost apiAvailability) {
        instance.apiAvailability = apiAvailability;
    }

    public static void setAppStore(MainActivity instance, AppStore appStore) {
        instance.appStore = appStore;
    }

    // The biometric authenticator is stored in the field named sessionManager.
    public static void setSessionManager(MainActivity instance,
            BiometricAuthenticator sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void setEventBus(MainActivity instance, Bus eventBus) {
        instance.eventBus = eventBus;
    }

    // Fills pushMessageNotifier, which is separate from the pushNotificationManager field set by
    // setPushManager.
    public static void setPushMessageNotifier(MainActivity instance,
            PushMessageNotifier pushMessageNotifier) {
        instance.pushMessageNotifier = pushMessageNotifier;
    }

    // The messaging controller goes into pushNotificationManager.
    public static void setPushManager(MainActivity instance,
            MessagingController pushNotificationManager) {
        instance.pushNotificationManager = pushNotificationManager;
    }

    public static void setViewModelFactory(MainActivity instance,
            ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
