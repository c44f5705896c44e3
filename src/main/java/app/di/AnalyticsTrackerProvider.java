/*
 * Supplies an AnalyticsTracker by asking AnalyticsModule to combine a Tracker and a
 * FirebaseAnalytics instance, each fetched from its own provider when get() runs. Nothing is
 * cached here, so every get() repeats both lookups and the module call.
 */
package app.di;

import dagger.internal.Preconditions;

import app.analytics2.AnalyticsTracker;

import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;

/**
 * Factory for AnalyticsTracker built by AnalyticsModule from the Tracker tracker and FirebaseAnalytics
 * providers.
 */
public final class AnalyticsTrackerProvider implements Provider {
    /**
     * The module is held for the provider's lifetime and receives every provideAnalyticsTracker
     * call made through this factory.
     */
    private final AnalyticsModule module;

    private final Provider trackerProvider;

    private final Provider analyticsProvider;

    public AnalyticsTrackerProvider(AnalyticsModule module, Provider provider, Provider provider2) {
        this.module = module;
        trackerProvider = provider;
        analyticsProvider = provider2;
    }

    public static AnalyticsTrackerProvider create(AnalyticsModule module, Provider provider, Provider provider2) {
        return new AnalyticsTrackerProvider(module, provider, provider2);
    }

    /**
     * If the module returns null, checkNotNullFromProvides throws NullPointerException instead of
     * returning.
     */
    public static AnalyticsTracker provideAnalyticsTracker(AnalyticsModule module, Tracker tracker, FirebaseAnalytics firebaseAnalytics) {
        // The module result passes through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(module.provideAnalyticsTracker(tracker, firebaseAnalytics));
    }

    @Override

    public AnalyticsTracker get() {
        // trackerProvider must yield Tracker and analyticsProvider FirebaseAnalytics, matching
        // constructor order.
        return provideAnalyticsTracker(module, (Tracker) trackerProvider.get(), (FirebaseAnalytics) analyticsProvider.get());
    }
}
