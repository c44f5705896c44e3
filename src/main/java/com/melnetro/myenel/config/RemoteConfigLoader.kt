package com.melnetro.myenel.config

import android.app.Activity
import com.google.android.gms.tasks.k_2
import com.google.firebase.remoteconfig.a_2
import firebase.FirebaseEntry
import remoteconfig.RemoteConfigs

class RemoteConfigLoader : ActivityListener {

    override fun onActivityReady(activity: Activity) {
        val remoteConfig = RemoteConfigs.getRemoteConfig(FirebaseEntry)
        // Default settings, nothing is overridden
        remoteConfig.r(RemoteConfigs.buildSettings { })

        remoteConfig
            .h()
            .b(activity) { task ->
                onConfigFetchComplete(
                    remoteConfig = remoteConfig,
                    loader = this,
                    activity = activity,
                    task = task
                )
            }
    }

    private fun onConfigFetchComplete(
        remoteConfig: a_2,
        loader: RemoteConfigLoader,
        activity: Activity,
        task: k_2<Boolean>
    ) {
        // The config key depends on FeatureFlags.isEnabled() at the moment the fetch completes.
        if (task.o()) {
            ResponseCodes.title =
                remoteConfig.k(
                    if (FeatureFlags.isEnabled()) {
                        "android_prod_uuid"
                    } else {
                        "android_test_uuid"
                    }
                )
        } else {
            // Retry until the fetch succeeds
            loader.onActivityReady(activity)
        }
    }
}
