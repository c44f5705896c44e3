/*
 * Implements DialogHost on top of Google Play services status from GoogleApiAvailability. The
 * error dialog comes from that library, while the message comes from app resources.
 */
package app.common.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.melnetro.myenel.R

class PlayServicesChecker(private val appContext: Context) : DialogHost {
    private val availability: GoogleApiAvailability = GoogleApiAvailability.getInstance()

    /**
     * The library returns null when it has no dialog for the given error code.
     */
    override fun createDialog(activity: Activity, errorCode: Int, requestCode: Int): Dialog? {
        return availability.getErrorDialog(activity, errorCode, requestCode)
    }

    override fun getMessage(): String = appContext.getString(R.string.gms_availability_message)

    /**
     * The dialog is cancelable only when Play services report SUCCESS.
     */
    override fun isCancelable(): Boolean = availability.isGooglePlayServicesAvailable(appContext) == ConnectionResult.SUCCESS

    override fun getIconResource(): Int = availability.isGooglePlayServicesAvailable(appContext)

    /**
     * The button is enabled only for errors the user can resolve, such as by installing or
     * updating Play services.
     */
    override fun isButtonEnabled(errorCode: Int): Boolean {
        return availability.isUserResolvableError(errorCode)
    }
}
