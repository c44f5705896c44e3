/*
 * Supplies an AppContext by handing a Context, drawn from its provider on each get(), to
 * AppModule.provideResourceProvider.
 */
package app.di;

import dagger.internal.Preconditions;

import android.content.Context;

import app.network.AppContext;

import javax.inject.Provider;

public final class StorageProvider implements Provider {
    private final AppModule module;

    /**
     * Its result is cast to Context on each get(), so it must yield a Context.
     */
    private final Provider contextProvider;

    public StorageProvider(AppModule module, Provider provider) {
        this.module = module;
        contextProvider = provider;
    }

    public static StorageProvider create(AppModule module, Provider provider) {
        return new StorageProvider(module, provider);
    }

    /**
     * The module's result is returned as-is if non-null; null makes checkNotNullFromProvides throw
     * NullPointerException.
     */
    public static AppContext provideStorage(AppModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideResourceProvider(context));
    }

    @Override

    public AppContext get() {
        return provideStorage(module, (Context) contextProvider.get());
    }
}
