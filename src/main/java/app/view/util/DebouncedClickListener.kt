package app.view.util

import android.os.SystemClock
import android.view.View

abstract class DebouncedClickListener : View.OnClickListener {
    private val delayMillis: Long = 1_000L
    companion object {
        // Shared by all listeners, so only one click is accepted per interval across the app
        private var lastClickTime: Long = 0
    }

    override fun onClick(clickedView: View) {
        val elapsedRealtime = SystemClock.uptimeMillis()
        // Compares with uptime, so the interval keeps running through deep sleep pauses; a second
        // click within 1000 ms of any accepted click is dropped.
        if (elapsedRealtime - lastClickTime > delayMillis) {
            lastClickTime = elapsedRealtime
            onDebouncedClick(clickedView)
        }
    }

    abstract fun onDebouncedClick(v: View)
}
