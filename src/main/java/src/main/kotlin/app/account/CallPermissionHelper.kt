package app.account

import android.Manifest
import permissions.dispatcher.PermissionUtils

object CallPermissionHelper {
  val callPermissions: Array<String> = arrayOf(Manifest.permission.CALL_PHONE)

  fun requestCallPermission(dialog: BaseMigrateDialog) {
    val activity = dialog.requireActivity()

    // If the permission is already held, the call is placed directly. If shouldShowRequestPermissionRationale holds, the user
    // sees the rationale first. Otherwise the system prompt is shown.
    when {
      PermissionUtils.hasSelfPermissions(activity, *callPermissions) -> dialog.callTelverde()
      PermissionUtils.shouldShowRequestPermissionRationale(dialog, *callPermissions) -> dialog.showCallPermissionRationale(PermissionRequestWrapper(dialog))
      else -> dialog.requestPermissions(callPermissions, 0)
    }
  }
  fun onCallPermissionResult(dialog: BaseMigrateDialog, requestCode: Int, grantResults: IntArray) {
    // Only request code 0 is handled. Every request made here and in PermissionRequestWrapper uses
    // that code.
    if (requestCode == 0) {
      when {
        PermissionUtils.verifyPermissions(*grantResults) -> dialog.callTelverde()
        // When the permission is not granted, shouldShowRequestPermissionRationale chooses between the denial message and the
        // never-ask-again message.
        PermissionUtils.shouldShowRequestPermissionRationale(dialog, *callPermissions) -> dialog.onCallPermissionDenied()
        else -> dialog.onCallPermissionNeverAskAgain()
      }
    }
  }
}
