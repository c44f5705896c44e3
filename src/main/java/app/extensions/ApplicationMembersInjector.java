/*
 * Static setters that write a messaging controller and an analytics tracker into the application's
 * fields, each assigned directly with no null check.
 */
package app.extensions;

import com.melnetro.myenel.MyEnelApplication;
import com.melnetro.myenel.notifications.MessagingController;

import dagger.MembersInjector;

import app.analytics2.AnalyticsTracker;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public abstract class ApplicationMembersInjector implements MembersInjector<MyEnelApplication> {
    public static void setNotificationManager(MyEnelApplication instance,
            MessagingController pushNotificationManager) {
        instance.pushNotificationManager = pushNotificationManager;
    }

    public static void setSettings(MyEnelApplication instance, AnalyticsTracker analyticsTracker) {
        // The analytics tracker is stored in the field named dependencies.
        instance.dependencies = analyticsTracker;
    }
}
