/*
 * Adapts a BaseMigrateDialog into a PermissionRequest for the rationale dialog, holding it weakly;
 * both methods do nothing once the dialog has been collected.
 */
package app.account

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

class PermissionRequestWrapper(target: BaseMigrateDialog) : PermissionRequest {
  private val fragmentRef = WeakReference(target)

  override fun proceed() {
    val fragment = fragmentRef.get() ?: return
    fragment.requestPermissions(CallPermissionHelper.callPermissions, 0)
  }

  override fun cancel() {
    val dialog = fragmentRef.get() ?: return
    dialog.onCallPermissionDenied()
  }
}
