/*
 * Supplies BiometricPreferences by passing a Context, fetched from its provider on each get(), to
 * AppModule.provideSharedPreferencesManager.
 */
package app.di;

import dagger.internal.Preconditions;

import android.content.Context;

import app.session.BiometricPreferences;

import javax.inject.Provider;

public final class SettingsProvider implements Provider {
    private final AppModule module;

    /**
     * This raw provider is cast to Context in get(), so supplying another type fails there with
     * ClassCastException.
     */
    private final Provider contextProvider;

    public SettingsProvider(AppModule module, Provider provider) {
        this.module = module;
        contextProvider = provider;
    }

    public static SettingsProvider create(AppModule module, Provider provider) {
        return new SettingsProvider(module, provider);
    }

    /**
     * A null module result throws NullPointerException.
     */
    public static BiometricPreferences provideSettings(AppModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideSharedPreferencesManager(context));
    }

    @Override

    public BiometricPreferences get() {
        return provideSettings(module, (Context) contextProvider.get());
    }
}
