/*
 * Supplies a PushMessageNotifier from AppModule.provideNotifier, needing no other providers and
 * keeping no instance between get() calls.
 */
package app.di;

import dagger.internal.Preconditions;

import com.melnetro.myenel.notifications.PushMessageNotifier;

import javax.inject.Provider;

public final class NotificationHelperProvider implements Provider {
    private final AppModule module;

    public NotificationHelperProvider(AppModule module) {
        this.module = module;
    }

    public static NotificationHelperProvider create(AppModule module) {
        return new NotificationHelperProvider(module);
    }

    /**
     * This static form builds the notifier straight from a module. A null module result throws
     * NullPointerException.
     */
    public static PushMessageNotifier provideNotificationHelper(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideNotifier());
    }

    @Override

    public PushMessageNotifier get() {
        return provideNotificationHelper(module);
    }
}
