package app.store

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.logging.Logger

/**
 * Opens the app's store page, or its web page when no store app handles it. The store's in-app
 * update service is not part of this build, so checkForUpdate starts no update flow; forced
 * updates come from the backend's version check instead.
 */
class AppStoreImpl(private val context: Context) : AppStore {

    override fun checkForUpdate(activity: Activity, requestCode: Int) {
        Logger.log("In-app update check %d skipped: no store update service", requestCode)
    }

    override fun openStore() {
        val packageName = context.packageName
        try {
            context.startActivity(storeIntent("market://details?id=$packageName"))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(storeIntent("https://play.google.com/store/apps/details?id=$packageName"))
        }
    }

    private fun storeIntent(uri: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
