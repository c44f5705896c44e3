package app.di;

import com.melnetro.myenel.notifications.PushMessageNotifier;

import javax.inject.Provider;

/**
 * Supplies the PushMessageNotifier that NotificationServiceProvider needs.
 */
public final class NotificationHelperProvider implements Provider {
    private final AppModule module;

    public NotificationHelperProvider(AppModule module) {
        this.module = module;
    }

    public static NotificationHelperProvider create(AppModule module) {
        return new NotificationHelperProvider(module);
    }

    public static PushMessageNotifier provideNotificationHelper(AppModule module) {
        // The cast fails if provideNotifier returns another type.
        return (PushMessageNotifier) dagger.internal.Preconditions.checkNotNullFromProvides(module.provideNotifier());
    }

    @Override

    public PushMessageNotifier get() {
        return provideNotificationHelper(module);
    }
}
