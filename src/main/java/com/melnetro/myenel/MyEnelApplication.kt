/*
 * Application entry point that starts the Adobe Mobile SDK and the Facebook SDK, builds the
 * dependency graph, injects its own fields and registers itself for activity lifecycle callbacks.
 * onCreate fixes the order: the component must be built and injected before the injected messaging
 * controller is used. Resumed activities are tallied in a companion counter, so isInForeground
 * answers for the whole process.
 */
package com.melnetro.myenel

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.multidex.MultiDexApplication
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.InvalidInitException
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.LoggingMode
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.melnetro.myenel.common.utils.AppConstants
import com.melnetro.myenel.notifications.MessagingController
import javax.inject.Inject
import app.di.AppComponent
import app.di.AppComponentFactory
import app.di.AppModule
import app.analytics2.AnalyticsTracker

class MyEnelApplication : MultiDexApplication(), Application.ActivityLifecycleCallbacks {
    /**
     * Readable from outside but assigned only in initApplicationComponent; reading it before
     * onCreate has run throws, because it is lateinit.
     */
    lateinit var applicationComponent: AppComponent
        private set

    @Inject
    lateinit var pushNotificationManager: MessagingController

    @Inject
    lateinit var dependencies: AnalyticsTracker

    /**
     * Registers the Analytics, Identity, Lifecycle and Signal extensions before MobileCore.start,
     * whose callback then configures the core with the app id.
     */
    private fun initAdobeSdk() {
        MobileCore.setApplication(this)
        MobileCore.setLogLevel(LoggingMode.DEBUG)


        try {
            Analytics.registerExtension()
            Identity.registerExtension()
            Lifecycle.registerExtension()
            Signal.registerExtension()
            MobileCore.start {
                MobileCore.configureWithAppID("ADOBE_LAUNCH_APP_ID")
            }
        } catch (ex: InvalidInitException) {
        }

    }

    private fun initApplicationComponent() {
        applicationComponent = AppComponentFactory
            .builder()
            .appModule(AppModule(this))
            .build()

        // Injection fills pushNotificationManager and dependencies; onCreate calls this before
        // unregisterToken, since reading either lateinit field earlier would throw.
        applicationComponent.inject(this)
    }

    override fun onCreate() {
        super.onCreate()

        initAdobeSdk()

        FacebookSdk.sdkInitialize(getApplicationContext());
        val instanceId = AppConstants.instanceId
        initApplicationComponent()
        pushNotificationManager.unregisterToken()
        setUpPlaceholder()
        registerActivityLifecycleCallbacks(this)
        AppEventsLogger.activateApp(this);
    }

    companion object {
        /**
         * Shared by every activity of the process; raised on each resume and lowered on each
         * pause.
         */
        private var resumedActivityCount = 0

        @JvmField
        var initialized = false

        /** Set when the login screen must open over the main screen at the next start. */
        @JvmField
        var openLoginOnLaunch = false
    }

    private fun setUpPlaceholder() {
    }


    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        //empty
    }

    override fun onActivityStarted(activity: Activity) {
        //empty
    }

    override fun onActivityPaused(activity: Activity) {
        resumedActivityCount--
    }

    override fun onActivityResumed(activity: Activity) {
        resumedActivityCount++
    }

    /**
     * True while the count is above zero: one resumed activity gives 1 and true, and after its
     * pause the count is back to 0 and this gives false.
     */
    fun isInForeground(): Boolean {
        return resumedActivityCount > 0
    }

    override fun onActivityStopped(activity: Activity) {
        //empty
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // Nothing to do here
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Nothing to do here
    }
}
