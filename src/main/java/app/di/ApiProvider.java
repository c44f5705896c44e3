/*
 * Supplies a StringProvider by calling AppModule.provideColorProvider on every get(), with no
 * other dependencies and no caching here.
 */
package app.di;

import dagger.internal.Preconditions;

import app.common.ui.StringProvider;

import javax.inject.Provider;

public final class ApiProvider implements Provider {
    private final AppModule module;

    public ApiProvider(AppModule module) {
        this.module = module;
    }

    public static ApiProvider create(AppModule module) {
        return new ApiProvider(module);
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static StringProvider provideApi(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideColorProvider());
    }

    @Override

    public StringProvider get() {
        return provideApi(module);
    }
}
