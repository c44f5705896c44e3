package app.exceptions

import platform.BaseStrategy

/**
 *  Suppress as [Throwable.addSuppressed].
 */
open class SuppressingStrategy : BaseStrategy() {

  override fun suppress(cause: Throwable, exception: Throwable) {
    if (isSdkAtLeast(19)) {
      // SDK_INT >= 19, or not running on Android
      cause.addSuppressed(exception)
    } else {
      // Below SDK 19, the base class handles suppression.
      super.suppress(cause, exception)
    }
  }

  private fun isSdkAtLeast(targetSdk: Int): Boolean {
    val androidSdk: Int? = AndroidSdkVersion.SDK_INT
    // If we're on Android, do an encapsulated check, else always return true.
    return androidSdk == null || androidSdk >= targetSdk
  }

  private object AndroidSdkVersion {
    @JvmField
    val SDK_INT: Int? = run {
      val knownSdk =
        try {
          // Reflection lets this class load without Android on the classpath. Any failure, such as
          // a missing class, yields null, which counts as non-Android.
          Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null) as? Int
        } catch (thr: Throwable) {
          null
        }
      // A non-positive value is treated as unknown, so the check falls back to the non-Android
      // result.
      if (knownSdk != null && knownSdk > 0) knownSdk else null
    }
  }
}
