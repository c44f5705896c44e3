/*
 * Routes ContactFragment's call button through the CALL_PHONE permission. Permission already held
 * calls right away. When a rationale is due, the fragment shows it with a request object whose
 * proceed or cancel finishes the flow. Otherwise the system dialog opens, and handleResult turns
 * the answer into a call or one of two refusal callbacks.
 */
package contact

import android.Manifest
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import java.lang.ref.WeakReference

/**
 * The CALL_PHONE permission flow of ContactFragment: a granted permission places the call, a
 * refused one shows why it is needed or that it was denied.
 */
object PermissionHelper {
    private val callPermissions = arrayOf(Manifest.permission.CALL_PHONE)
    /**
     * Both the direct request and the one the rationale's proceed sends use this code, so
     * handleResult serves both.
     */
    private const val REQUEST_CALL = 0

    fun requestCallPermission(fragment: ContactFragment) {
        when {
            PermissionUtils.hasSelfPermissions(fragment.requireActivity(), *callPermissions) -> fragment.callTelverde()
            // Asks nothing yet: the system dialog opens only if the user proceeds from the
            // rationale.
            PermissionUtils.shouldShowRequestPermissionRationale(fragment, *callPermissions) ->
                fragment.showCallPermissionRationale(CallPermissionRequest(fragment))
            else -> fragment.requestPermissions(callPermissions, REQUEST_CALL)
        }
    }

    fun handleResult(fragment: ContactFragment, requestCode: Int, grantResults: IntArray) {
        // Results for other codes are left to the fragment's other handlers.
        if (requestCode != REQUEST_CALL) return
        when {
            PermissionUtils.verifyPermissions(*grantResults) -> fragment.callTelverde()
            // The rationale still being allowed means a plain denial; its absence after a refusal
            // means the user chose not to be asked again.
            PermissionUtils.shouldShowRequestPermissionRationale(fragment, *callPermissions) -> fragment.onCallPermissionDenied()
            else -> fragment.onCallPermissionNeverAskAgain()
        }
    }

    /**
     * Holds the fragment weakly, so a pending rationale dialog does not keep it alive.
     */
    private class CallPermissionRequest(fragment: ContactFragment) : PermissionRequest {
        private val fragmentRef = WeakReference(fragment)

        /**
         * If the fragment is already gone, nothing is requested.
         */
        override fun proceed() {
            fragmentRef.get()?.requestPermissions(callPermissions, REQUEST_CALL)
        }

        override fun cancel() {
            // Cancelling the rationale counts as a denial, not as never-ask-again.
            fragmentRef.get()?.onCallPermissionDenied()
        }
    }
}
