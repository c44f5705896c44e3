/*
 * Supplies a MessagingController that AppModule.provideNotificationManager assembles from a
 * Context, the SessionRepository, an AnalyticsTracker and a PushMessageNotifier. Each get() pulls
 * all four from their providers and calls the module, so the controller is built from whatever
 * those providers return at that moment.
 */
package app.di;

import dagger.internal.Preconditions;

import android.content.Context;

import app.analytics2.AnalyticsTracker;
import app.session.SessionRepository;

import com.melnetro.myenel.notifications.MessagingController;
import com.melnetro.myenel.notifications.PushMessageNotifier;

import javax.inject.Provider;

public final class NotificationServiceProvider implements Provider {
    private final AppModule module;

    private final Provider contextProvider;

    private final Provider repositoryProvider;

    private final Provider analyticsProvider;

    private final Provider helperProvider;

    /**
     * provider through provider4 map to context, repository, analytics and notifier, in that
     * order. With raw types, a swap compiles and only fails as ClassCastException in get().
     */
    public NotificationServiceProvider(AppModule module, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.module = module;
        contextProvider = provider;
        repositoryProvider = provider2;
        analyticsProvider = provider3;
        helperProvider = provider4;
    }

    public static NotificationServiceProvider create(AppModule module, Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new NotificationServiceProvider(module, provider, provider2, provider3, provider4);
    }

    public static MessagingController provideNotificationService(AppModule module, Context context, SessionRepository sessionRepository, AnalyticsTracker analyticsTracker, PushMessageNotifier pushMessageNotifier) {
        return Preconditions.checkNotNullFromProvides(module.provideNotificationManager(context, sessionRepository, analyticsTracker, pushMessageNotifier));
    }

    @Override

    public MessagingController get() {
        // Arguments are evaluated left to right, so the providers are queried context first and
        // notifier last. An exception from one skips the providers after it.
        return provideNotificationService(module, (Context) contextProvider.get(), (SessionRepository) repositoryProvider.get(), (AnalyticsTracker) analyticsProvider.get(), (PushMessageNotifier) helperProvider.get());
    }
}
