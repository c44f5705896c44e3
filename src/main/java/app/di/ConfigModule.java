package app.di;

import com.melnetro.myenel.config.ActivityListener;
import com.melnetro.myenel.config.RemoteConfigLoader;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Supplies the remote-config loader under the ActivityListener type.
 */
public final class ConfigModule {
    @Provides
    @Singleton
    public final ActivityListener provideConfig() {
        return new RemoteConfigLoader();
    }
}
