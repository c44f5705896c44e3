/*
 * Supplies a DialogHost by passing a Context, resolved from its provider on each get(), to
 * AppModule.provideConfig.
 */
package app.di;

import dagger.internal.Preconditions;

import android.content.Context;

import app.common.ui.DialogHost;

import javax.inject.Provider;

public final class LocalStoreProvider implements Provider {
    private final AppModule module;

    /**
     * This raw provider's result is cast to Context, so a different type fails with
     * ClassCastException at get().
     */
    private final Provider contextProvider;

    public LocalStoreProvider(AppModule module, Provider provider) {
        this.module = module;
        contextProvider = provider;
    }

    public static LocalStoreProvider create(AppModule module, Provider provider) {
        return new LocalStoreProvider(module, provider);
    }

    /**
     * A null from provideConfig becomes a NullPointerException.
     */
    public static DialogHost provideLocalStore(AppModule module, Context context) {
        // Result passes Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(module.provideConfig(context));
    }

    @Override

    public DialogHost get() {
        return provideLocalStore(module, (Context) contextProvider.get());
    }
}
