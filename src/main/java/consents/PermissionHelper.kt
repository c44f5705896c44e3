/*
 * Decides whether PdfFragment may download at once or must ask for storage access first.
 * handleResult completes the ask path when request code 0 comes back. It then starts the download,
 * or picks between the two refusal messages by whether a rationale may still be shown.
 */
package consents

import android.Manifest
import android.os.Build
import permissions.dispatcher.PermissionUtils

/**
 * The storage permission that PdfFragment's download needs: held, or not needed above API 28, the
 * download starts at once; otherwise it is asked for, and the answer starts it or tells the user.
 */
object PermissionHelper {
    private val storagePermissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun requestPermission(fragment: PdfFragment) {
        // API 29 and up skips the check and the request altogether.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P || PermissionUtils.hasSelfPermissions(fragment.requireActivity(), *storagePermissions)) {
            fragment.downloadPdf()
        } else {
            // Code 0 is the code handleResult answers to; any other code is ignored.
            fragment.requestPermissions(storagePermissions, 0)
        }
    }

    fun handleResult(fragment: PdfFragment, requestCode: Int, grantResults: IntArray) {
        if (requestCode == 0) {
            when {
                PermissionUtils.verifyPermissions(*grantResults) -> fragment.downloadPdf()
                // A rationale that may still be shown means a plain denial; otherwise the user
                // chose not to be asked again.
                PermissionUtils.shouldShowRequestPermissionRationale(fragment, *storagePermissions) -> fragment.showPermissionDenied()
                else -> fragment.showPermissionNeverAskAgain()
            }
        }
    }
}
