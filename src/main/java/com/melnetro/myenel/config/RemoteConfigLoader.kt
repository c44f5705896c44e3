/*
 * Applies default Remote Config settings whenever an activity is ready, then fetches and activates
 * values. The completion listener is registered against the activity, so it is dropped once that
 * activity stops. On success, the prod or test uuid string is stored in ResponseCodes.title,
 * chosen by FeatureFlags. On failure, onActivityReady is scheduled again on the main thread after
 * the minimum fetch interval, and the activity is held only weakly. Retries continue until a fetch
 * succeeds or the activity is gone.
 */
package com.melnetro.myenel.config

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference
import com.google.android.gms.tasks.Task
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import remoteconfig.remoteConfig
import remoteconfig.setConfig

class RemoteConfigLoader : ActivityListener {

    override fun onActivityReady(activity: Activity) {
        val remoteConfig = Firebase.remoteConfig
        // Default settings, nothing is overridden
        remoteConfig.setConfigSettingsAsync(setConfig { })

        remoteConfig
            .fetchAndActivate()
            .addOnCompleteListener(activity) { task ->
                onConfigFetchComplete(
                    remoteConfig = remoteConfig,
                    loader = this,
                    activity = activity,
                    task = task
                )
            }
    }

    private fun onConfigFetchComplete(
        remoteConfig: FirebaseRemoteConfig,
        loader: RemoteConfigLoader,
        activity: Activity,
        task: Task<Boolean>
    ) {
        if (task.isSuccessful) {
            ResponseCodes.title =
                remoteConfig.getString(
                    if (FeatureFlags.INSTANCE.isEnabled()) {
                        "android_prod_uuid"
                    } else {
                        "android_test_uuid"
                    }
                )
        } else {
            // Retry after the minimum fetch interval until the fetch succeeds
            val activityRef = WeakReference(activity)
            Handler(Looper.getMainLooper()).postDelayed({
                val current = activityRef.get()
                // If the activity was collected, is finishing or is destroyed, no retry runs,
                // which ends the retry chain.
                if (current != null && !current.isFinishing && !current.isDestroyed) {
                    loader.onActivityReady(current)
                }
            }, remoteConfig.info.configSettings.minimumFetchIntervalInSeconds * 1000L)
        }
    }
}
