package app.store

import android.app.Activity

/**
 * The app's page in the store: asking for an update and opening the page.
 */
interface AppStore {
    fun checkForUpdate(activity: Activity, requestCode: Int)

    fun openStore()
}
