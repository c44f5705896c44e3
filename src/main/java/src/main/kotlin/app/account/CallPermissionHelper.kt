package app.account

import android.Manifest
import db.c_2

object CallPermissionHelper {
  val callPermissions: Array<String> = arrayOf(Manifest.permission.CALL_PHONE)

  fun requestCallPermission(dialog: BaseMigrateDialog) {
    val activity = dialog.requireActivity()

    // If the permission is already held, the call is placed directly. If c_2.d holds, the user
    // sees the rationale first. Otherwise the system prompt is shown.
    when {
      c_2.b(activity, *callPermissions) -> dialog.callTelverde()
      c_2.d(dialog, *callPermissions) -> dialog.showCallPermissionRationale(PermissionRequestWrapper(dialog))
      else -> dialog.requestPermissions(callPermissions, 0)
    }
  }
  fun onCallPermissionResult(dialog: BaseMigrateDialog, requestCode: Int, grantResults: IntArray) {
    // Only request code 0 is handled. Every request made here and in PermissionRequestWrapper uses
    // that code.
    if (requestCode == 0) {
      when {
        c_2.e(*grantResults) -> dialog.callTelverde()
        // When the permission is not granted, c_2.d chooses between the denial message and the
        // never-ask-again message.
        c_2.d(dialog, *callPermissions) -> dialog.onCallPermissionDenied()
        else -> dialog.onCallPermissionNeverAskAgain()
      }
    }
  }
}
