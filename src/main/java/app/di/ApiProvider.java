package app.di;

import app.strings.StringProvider;

import javax.inject.Provider;

/**
 * Supplies the StringProvider used by ContactViewModel, taken from the module's
 * provideColorProvider.
 */
public final class ApiProvider implements Provider {
    private final AppModule module;

    public ApiProvider(AppModule module) {
        this.module = module;
    }

    public static ApiProvider create(AppModule module) {
        return new ApiProvider(module);
    }

    public static StringProvider provideApi(AppModule module) {
        // Cast fails if the module returns something other than StringProvider.
        return (StringProvider) dagger.internal.Preconditions.checkNotNullFromProvides(module.provideColorProvider());
    }

    @Override

    public StringProvider get() {
        return provideApi(module);
    }
}
