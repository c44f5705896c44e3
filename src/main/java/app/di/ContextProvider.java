/*
 * Supplies an android Context by calling AppModule.provideApplicationContext. Unlike the
 * Context-consuming factories beside it, it takes no other providers.
 */
package app.di;

import dagger.internal.Preconditions;

import android.content.Context;

import javax.inject.Provider;

public final class ContextProvider implements Provider {
    /**
     * This is the only state held; each get() calls the module again.
     */
    private final AppModule module;

    public ContextProvider(AppModule module) {
        this.module = module;
    }

    public static ContextProvider create(AppModule module) {
        return new ContextProvider(module);
    }

    public static Context provideContext(AppModule module) {
        // Returns whatever the module holds as application context, via Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(module.provideApplicationContext());
    }

    @Override

    public Context get() {
        return provideContext(module);
    }
}
