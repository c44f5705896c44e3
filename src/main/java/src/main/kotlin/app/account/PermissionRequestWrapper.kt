package app.account

import db.b_2
import java.lang.ref.WeakReference

class PermissionRequestWrapper(target: BaseMigrateDialog) : b_2 {
  /**
   * Held weakly so a pending rationale prompt does not keep the dialog alive. Once the dialog is
   * collected, both callbacks do nothing.
   */
  private val fragmentRef = WeakReference(target)

  override fun b() {
    val fragment = fragmentRef.get() ?: return
    fragment.requestPermissions(CallPermissionHelper.callPermissions, 0)
  }

  override fun cancel() {
    val dialog = fragmentRef.get() ?: return
    dialog.onCallPermissionDenied()
  }
}
