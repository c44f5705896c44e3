/*
 * Reports whether the device has a connected active network, treating a missing
 * ConnectivityManager, no active network or any thrown exception as offline and logging the
 * exception.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import app.logging.Logger
import javax.inject.Inject

class ConnectivityChecker @Inject constructor(
    private val context: Context
) : AppContext {
    override fun isOnline(): Boolean {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetworkInfo = connectivityManager?.activeNetworkInfo
            return activeNetworkInfo?.isConnected ?: false
        } catch (e: Exception) {
            Logger.error(e)
        }
        return false
    }
}
