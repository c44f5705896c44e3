/*
 * Supplies the SessionRepository by giving AppModule.provideStorage a Context, a SessionDataSource
 * and BiometricPreferences, all three pulled from providers whenever get() runs. The repository
 * therefore sits on top of whichever data source and preference objects those providers return.
 */
package app.di;

import dagger.internal.Preconditions;

import android.content.Context;

import app.session.BiometricPreferences;
import app.session.SessionDataSource;
import app.session.SessionRepository;

import javax.inject.Provider;

public final class UserRepositoryProvider implements Provider {
    private final AppModule module;

    private final Provider contextProvider;

    private final Provider dataStoreProvider;

    private final Provider settingsProvider;

    /**
     * The second and third arguments are the data source and preference providers, in that order.
     * Both are raw, so a swap surfaces only as ClassCastException in get().
     */
    public UserRepositoryProvider(AppModule module, Provider provider, Provider provider2, Provider provider3) {
        this.module = module;
        contextProvider = provider;
        dataStoreProvider = provider2;
        settingsProvider = provider3;
    }

    public static UserRepositoryProvider create(AppModule module, Provider provider, Provider provider2, Provider provider3) {
        return new UserRepositoryProvider(module, provider, provider2, provider3);
    }

    public static SessionRepository provideUserRepository(AppModule module, Context context, SessionDataSource sessionDataSource, BiometricPreferences biometricPreferences) {
        return Preconditions.checkNotNullFromProvides(module.provideStorage(context, sessionDataSource, biometricPreferences));
    }

    @Override

    public SessionRepository get() {
        return provideUserRepository(module, (Context) contextProvider.get(), (SessionDataSource) dataStoreProvider.get(), (BiometricPreferences) settingsProvider.get());
    }
}
