package app.zalrabex

import android.os.SystemClock
import androidx.appcompat.app.AppCompatActivity
import app.session.SessionRepository
import javax.inject.Inject

/**
 * Base of the app's activities: holds the injected session storage, knows whether the activity is
 * paused, and runs the start of a delayed step only while resumed.
 */
abstract class SessionAwareActivity : AppCompatActivity() {

    @Inject
    lateinit var storage: SessionRepository

    private var paused = true

    /**
     * Set when startWhenResumed was asked for while paused; the step then starts on the next
     * resume.
     */
    private var startPending = false

    fun isPausedState(): Boolean = paused

    /**
     * Starts the delayed step now when resumed, otherwise on the next onResume.
     */
    fun startWhenResumed() {
        if (paused) {
            startPending = true
        } else {
            startPending = false
            scheduleDelay(START_DELAY_MILLIS)
        }
    }

    /**
     * The delayed step itself; subclasses that use startWhenResumed post their work here.
     */
    open fun scheduleDelay(delayMillis: Long) {}

    /**
     * Called with the elapsed-realtime clock on every user interaction while the session is open.
     */
    open fun onSessionTick(time: Long) {}

    override fun onResume() {
        super.onResume()
        paused = false
        if (startPending) startWhenResumed()
    }

    override fun onPause() {
        paused = true
        super.onPause()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        onSessionTick(SystemClock.elapsedRealtime())
    }

    companion object {
        const val START_DELAY_MILLIS = 1000L
    }
}
