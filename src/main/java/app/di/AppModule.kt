/*
 * A Dagger module binding app-wide singletons around the Application given to its constructor.
 * Resource-backed providers call provideApplicationContext directly. Others take the Context from
 * the graph, which that same method supplies. StringProvider has one unqualified binding and three
 * @Named ones told apart by the constants below. Session storage is layered:
 * RealmSessionDataSource and BiometricPreferences feed SessionRepositoryImpl, and that repository
 * in turn feeds FirebaseTokenFetcher along with analytics and the notifier.
 */
package app.di

import android.app.Application
import android.content.Context
import app.analytics2.AnalyticsTracker
import app.common.ui.ColorDrawableProvider
import app.common.ui.DialogHost
import app.common.ui.PlayServicesChecker
import app.common.ui.ResourceColorProvider
import app.common.ui.ResourceDrawableProvider
import app.common.ui.ResourceStringProvider
import app.common.ui.StringProvider
import app.network.AppContext
import app.network.ConnectivityChecker
import app.session.BiometricPreferences
import app.session.RealmSessionDataSource
import app.session.SessionDataSource
import app.session.SessionRepository
import app.session.SessionRepositoryImpl
import app.store.AppStore
import app.store.AppStoreImpl
import com.melnetro.myenel.notifications.FirebaseTokenFetcher
import com.melnetro.myenel.notifications.MessagingController
import com.melnetro.myenel.notifications.PushMessageNotifier
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module
class AppModule(private val application: Application) {

    companion object {
        private const val DRAWABLE_PROVIDER = "DrawableProvider"
        private const val COLOR_PROVIDER = "ColorDrawableProvider"
        private const val RESOURCE_COLOR_PROVIDER = "ResourceColorProvider"
    }

    @Singleton
    @Provides
    fun provideApplication() = application

    @Singleton
    @Provides
    fun provideApplicationContext(): Context = application.applicationContext

    @Singleton
    @Provides
    fun provideStringProvider(): StringProvider = ResourceStringProvider(provideApplicationContext())


    @Singleton
    @Provides
    @Named(DRAWABLE_PROVIDER)
    fun provideDrawableProvider(): StringProvider = ResourceDrawableProvider(provideApplicationContext())

    @Singleton
    @Provides
    fun provideBus(): Bus = Bus(ThreadEnforcer.ANY)

    @Singleton
    @Provides
    fun provideNotifier(): PushMessageNotifier = PushMessageNotifier()

    /**
     * StringProvider is also bound unqualified in provideStringProvider; the qualifier here keeps
     * the two apart.
     */
    @Singleton
    @Provides
    @Named(RESOURCE_COLOR_PROVIDER)
    fun provideColorProvider(): StringProvider = ResourceColorProvider(provideApplicationContext())

    @Provides
    @Singleton
    fun provideConfig(context: Context): DialogHost = PlayServicesChecker(context)

    @Singleton
    @Provides
    fun provideImageLoader(context: Context): AppStore = AppStoreImpl(context)

    /**
     * The parameter is the concrete ResourceStringProvider, not the StringProvider interface.
     * Dagger therefore needs a binding or injectable constructor for that class.
     */
    @Provides
    @Singleton
    @Named(COLOR_PROVIDER)
    fun provideColorDrawableProvider(
        colorProvider: ResourceStringProvider
    ): StringProvider = ColorDrawableProvider(provideApplicationContext(), colorProvider)

    @Provides
    @Singleton
    fun provideResourceProvider(context: Context): AppContext = ConnectivityChecker(context)

    @Provides
    @Singleton
    fun provideNotificationManager(
        context: Context,
        storage: SessionRepository,
        analytics: AnalyticsTracker,
        notifier: PushMessageNotifier
    ): MessagingController = FirebaseTokenFetcher(context, storage, analytics, notifier)

    @Provides
    @Singleton
    fun provideSharedPreferencesManager(context: Context) = BiometricPreferences(context)

    /**
     * The repository takes the singleton SessionDataSource and BiometricPreferences below, so
     * every other consumer shares those same instances.
     */
    @Provides
    @Singleton
    fun provideStorage(
        context: Context,
        realm: SessionDataSource,
        sharedPreferencesManager: BiometricPreferences
    ): SessionRepository = SessionRepositoryImpl(context, realm, sharedPreferencesManager)

    /**
     * Every consumer of SessionDataSource receives this one RealmSessionDataSource.
     */
    @Provides
    @Singleton
    fun provideSettings(context: Context): SessionDataSource = RealmSessionDataSource(context)
}
