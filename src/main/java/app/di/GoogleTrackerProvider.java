/*
 * Supplies a Tracker. get() pulls a Context from its provider, passes it to
 * AnalyticsModule.provideGoogleAnalyticsTracker and returns the module's result after the null
 * check.
 */
package app.di;

import dagger.internal.Preconditions;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import javax.inject.Provider;

/**
 * Factory for the Tracker tracker consumed by AnalyticsTrackerProvider, built from a Context.
 */
public final class GoogleTrackerProvider implements Provider {
    private final AnalyticsModule module;

    /**
     * Queried once per get(). This class keeps no Tracker between calls, so each call goes back to
     * the module.
     */
    private final Provider contextProvider;

    public GoogleTrackerProvider(AnalyticsModule module, Provider provider) {
        this.module = module;
        contextProvider = provider;
    }

    public static GoogleTrackerProvider create(AnalyticsModule module, Provider provider) {
        return new GoogleTrackerProvider(module, provider);
    }

    /**
     * Throws NullPointerException if the module yields null.
     */
    public static Tracker provideGoogleTracker(AnalyticsModule module, Context context) {
        // Result passes through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(module.provideGoogleAnalyticsTracker(context));
    }

    @Override
    public Tracker get() {
        return provideGoogleTracker(module, (Context) contextProvider.get());
    }
}
