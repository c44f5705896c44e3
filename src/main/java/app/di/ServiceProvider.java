/*
 * Supplies a BiometricAuthenticator from AnalyticsModule.provideAdobeTracker, taking no other
 * providers.
 */
package app.di;

import dagger.internal.Preconditions;

import app.biometrics.BiometricAuthenticator;

import javax.inject.Provider;

public final class ServiceProvider implements Provider {
    private final AnalyticsModule module;

    public ServiceProvider(AnalyticsModule module) {
        this.module = module;
    }

    public static ServiceProvider create(AnalyticsModule module) {
        return new ServiceProvider(module);
    }

    /**
     * Returns the module's result unchanged unless it is null, in which case NullPointerException
     * is thrown. Each get() calls the module again.
     */
    public static BiometricAuthenticator provideService(AnalyticsModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideAdobeTracker());
    }

    @Override

    public BiometricAuthenticator get() {
        return provideService(module);
    }
}
