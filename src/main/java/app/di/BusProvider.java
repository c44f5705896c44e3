/*
 * Supplies the Otto Bus from AppModule.provideBus. Each get() asks the module again, so whether
 * callers share one bus rests with the module.
 */
package app.di;

import dagger.internal.Preconditions;

import com.squareup.otto.Bus;

import javax.inject.Provider;

public final class BusProvider implements Provider {
    private final AppModule module;

    public BusProvider(AppModule module) {
        this.module = module;
    }

    public static BusProvider create(AppModule module) {
        return new BusProvider(module);
    }

    /**
     * A null from the module raises NullPointerException.
     */
    public static Bus provideBus(AppModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideBus());
    }

    @Override

    public Bus get() {
        return provideBus(module);
    }
}
