/*
 * Gates a notice download on the storage permissions. Above API 28, or with both permissions
 * granted, it downloads at once; otherwise it remembers the notice and asks.
 * onRequestPermissionsResult must receive the fragment's answer; it then downloads the remembered
 * notice or shows a denial or never-ask message.
 */
package prilelio

import android.Manifest
import android.os.Build
import permissions.dispatcher.PermissionUtils

/**
 * The storage permission that a notice download needs: held, or not needed above API 28, the
 * download starts at once; otherwise it is asked for, and the answer starts it or tells the user.
 */
object PermissionHelper {
    private const val REQUEST_DOWNLOAD_NOTICE = 20
    private val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /** The notice waiting for the answer: its propdec id and Filenet id. */
    private var pendingNotice: Pair<String, String>? = null

    fun downloadNoticeWithPermissionCheck(fragment: PrileLioFragment, propdecId: String, idFilenet: String) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || PermissionUtils.hasSelfPermissions(fragment.requireActivity(), *storagePermissions)) {
            fragment.downloadNotice(propdecId, idFilenet)
        } else {
            // Only one notice waits; a second request before the answer replaces the first.
            pendingNotice = propdecId to idFilenet
            fragment.requestPermissions(storagePermissions, REQUEST_DOWNLOAD_NOTICE)
        }
    }

    fun onRequestPermissionsResult(fragment: PrileLioFragment, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_DOWNLOAD_NOTICE) return
        val notice = pendingNotice
        // Cleared before acting, so each answer downloads at most once.
        pendingNotice = null
        when {
            PermissionUtils.verifyPermissions(*grantResults) -> notice?.let { fragment.downloadNotice(it.first, it.second) }
            // If the rationale may still be shown, the user simply denied; otherwise the system no
            // longer asks.
            PermissionUtils.shouldShowRequestPermissionRationale(fragment, *storagePermissions) -> fragment.showStoragePermissionDenied()
            else -> fragment.showStorageNeverAskAgain()
        }
    }
}
