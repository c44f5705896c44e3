package app.di;

import android.content.Context;

import com.google.android.gms.analytics.k_2;

import javax.inject.Provider;

/**
 * Factory for the k_2 tracker consumed by AnalyticsTrackerProvider, built from a Context.
 */
public final class GoogleTrackerProvider implements Provider {
    private final AnalyticsModule module;

    private final Provider contextProvider;

    public GoogleTrackerProvider(AnalyticsModule module, Provider provider) {
        this.module = module;
        contextProvider = provider;
    }

    public static GoogleTrackerProvider create(AnalyticsModule module, Provider provider) {
        return new GoogleTrackerProvider(module, provider);
    }

    public static k_2 provideGoogleTracker(AnalyticsModule module, Context context) {
        // Result passes through r8.d_2.c, then is cast to k_2.
        return (k_2) r8.d_2.c(module.provideGoogleAnalyticsTracker(context));
    }

    @Override
    public k_2 get() {
        return provideGoogleTracker(module, (Context) contextProvider.get());
    }
}
