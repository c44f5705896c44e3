/*
 * Supplies an AppStore by passing a Context, taken from its provider on each get(), to
 * AppModule.provideImageLoader and returning the checked result.
 */
package app.di;

import dagger.internal.Preconditions;

import android.content.Context;

import app.store.AppStore;

import javax.inject.Provider;

public final class LoggerProvider implements Provider {
    private final AppModule module;

    private final Provider contextProvider;

    public LoggerProvider(AppModule module, Provider provider) {
        this.module = module;
        contextProvider = provider;
    }

    public static LoggerProvider create(AppModule module, Provider provider) {
        return new LoggerProvider(module, provider);
    }

    /**
     * NullPointerException is thrown when the module returns null. Nothing is cached, so each
     * get() calls the module again.
     */
    public static AppStore provideLogger(AppModule module, Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideImageLoader(context));
    }

    @Override

    public AppStore get() {
        return provideLogger(module, (Context) contextProvider.get());
    }
}
