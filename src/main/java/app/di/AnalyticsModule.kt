/*
 * A Dagger module binding analytics singletons: the FirebaseAnalytics instance, a Google Analytics
 * Tracker built from the global_tracker XML config, and an AnalyticsTracker that takes both.
 * Dagger resolves the Tracker and FirebaseAnalytics providers first, because
 * provideAnalyticsTracker takes them as parameters. The module also binds a
 * BiometricAuthenticator.
 */
package app.di

import android.content.Context
import app.analytics2.AnalyticsTracker
import app.analytics2.FirebaseEventTracker
import app.analytics2.ScreenViewTracker
import app.analytics3.GoogleScreenTracker
import app.biometrics.BiometricAuthHelper
import app.biometrics.BiometricAuthenticator
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.tagmanager.TagManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.AdobeEventTracker
import com.melnetro.myenel.analytics.adobe.AdobeScreenTracker
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AnalyticsModule {

    @Provides
    @Singleton
    fun provideAnalyticsTracker(
        googleAnalyticsTracker: Tracker,
        firebaseAnalyticsTracker: FirebaseAnalytics
    ): AnalyticsTracker {
        // No reference to the created trackers is kept here. Any link to the AnalyticsTracker has
        // to be made inside their constructors.
        return AnalyticsTracker().apply {
            // The trackers are only constructed here, each one receives this analytics tracker
            ScreenViewTracker(analytics = this, firebaseAnalytics = firebaseAnalyticsTracker)
            GoogleScreenTracker(analyticsTracker = this, tracker = googleAnalyticsTracker)
            FirebaseEventTracker(analytics = this, firebaseAnalytics = firebaseAnalyticsTracker)
            AdobeScreenTracker(analytics = this)
            AdobeEventTracker(analytics = this)
            // Enabling happens last, after all five trackers have been built.
            enabled = true
        }
    }

    @Singleton
    @Provides
    fun provideAdobeTracker(): BiometricAuthenticator = BiometricAuthHelper()

    @Singleton
    @Provides
    fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(context)
    }

    @Singleton
    @Provides
    fun provideGoogleAnalyticsTracker(context: Context): Tracker {
        val googleAnalytics = GoogleAnalytics.getInstance(context)
        // The TagManager singleton gets verbose logging switched on as a side effect. The returned
        // Tracker comes only from GoogleAnalytics.
        val tagManager = TagManager.getInstance(context).apply {
            setVerboseLoggingEnabled(true)
        }

        return googleAnalytics.newTracker(R.xml.global_tracker)
    }
}
