/*
 * Supplies FirebaseAnalytics by handing a Context, fetched from its provider on each get(), to
 * AnalyticsModule.provideFirebaseAnalytics.
 */
package app.di;

import dagger.internal.Preconditions;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

public final class FirebaseAnalyticsProvider implements Provider {
    private final AnalyticsModule module;

    /**
     * This raw provider's result is cast to Context in get(), so a provider of another type fails
     * there with ClassCastException.
     */
    private final Provider contextProvider;

    public FirebaseAnalyticsProvider(AnalyticsModule module, Provider provider) {
        this.module = module;
        contextProvider = provider;
    }

    public static FirebaseAnalyticsProvider create(AnalyticsModule module, Provider provider) {
        return new FirebaseAnalyticsProvider(module, provider);
    }

    /**
     * A null result from the module raises NullPointerException.
     */
    public static FirebaseAnalytics provideFirebaseAnalytics(AnalyticsModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideFirebaseAnalytics(context));
    }

    @Override

    public FirebaseAnalytics get() {
        return provideFirebaseAnalytics(module, (Context) contextProvider.get());
    }
}
