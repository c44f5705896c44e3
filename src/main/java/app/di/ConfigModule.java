/*
 * Module supplying the config binding: a singleton ActivityListener backed by a new
 * RemoteConfigLoader.
 */
package app.di;

import com.melnetro.myenel.config.ActivityListener;
import com.melnetro.myenel.config.RemoteConfigLoader;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public final class ConfigModule {
    @Provides
    @Singleton
    public final ActivityListener provideConfig() {
        return new RemoteConfigLoader();
    }
}
