package app.thread

import android.os.Looper

/**
 * Requires a method to be called on the Android main thread.
 *
 * @throws IllegalStateException if method was not called in the main Android thread.
 */
object MainThreadGuard {

    /**
     * Ensures current code is executed on the Android main thread.
     *
     * @throws IllegalStateException if method was not called in the main Android thread.
     */
    @JvmStatic
    fun requireMainThreadWithReason(reason: String) {
        // Comparing loopers rather than threads works because only the main thread is bound to the
        // main looper; a background thread without a looper yields null and fails the check.
        check(Looper.getMainLooper() == Looper.myLooper()) {
            "The method must be called on the main thread. Reason: $reason."
        }
    }

    /**
     * Ensures current code is executed on the Android main thread.
     *
     * @throws IllegalStateException if method was not called in the main Android thread.
     */
    @JvmStatic
    fun requireMainThread() {
        // Same check as above, without a caller-supplied reason in the failure message.
        check(Looper.getMainLooper() == Looper.myLooper()) {
            "The method must be called on the main thread"
        }
    }
}
