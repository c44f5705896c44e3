/*
 * Supplies a SessionDataSource. get() first resolves a Context from its provider, then passes it
 * to AppModule.provideSettings and returns the non-null result.
 */
package app.di;

import dagger.internal.Preconditions;

import android.content.Context;

import app.session.SessionDataSource;

import javax.inject.Provider;

public final class DataSourceProvider implements Provider {
    private final AppModule module;

    private final Provider contextProvider;

    public DataSourceProvider(AppModule module, Provider provider) {
        this.module = module;
        contextProvider = provider;
    }

    public static DataSourceProvider create(AppModule module, Provider provider) {
        return new DataSourceProvider(module, provider);
    }

    /**
     * NullPointerException is thrown if provideSettings returns null. The Context argument is
     * passed through without any check here.
     */
    public static SessionDataSource provideDataStore(AppModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideSettings(context));
    }

    @Override
    public SessionDataSource get() {
        return provideDataStore(module, (Context) contextProvider.get());
    }
}
