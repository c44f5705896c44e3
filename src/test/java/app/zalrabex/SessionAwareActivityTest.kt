/*
 * Drives a test activity through Robolectric's lifecycle and records every delay the activity
 * schedules, so the asserts count start attempts without running them.
 */
package app.zalrabex

import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The splash screen's start rule: the delayed step starts only while the activity is resumed. */
@RunWith(RobolectricTestRunner::class)
class SessionAwareActivityTest {

    class StartingActivity : SessionAwareActivity() {
        val delays = mutableListOf<Long>()

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }

        /**
         * Records the delay instead of scheduling it, so nothing actually runs.
         */
        override fun scheduleDelay(delayMillis: Long) {
            delays += delayMillis
        }
    }

    @Test
    fun aStartAskedForWhilePausedWaitsForTheNextResume() {
        val controller = Robolectric.buildActivity(StartingActivity::class.java).create().start()
        val activity = controller.get()

        activity.startWhenResumed()
        // The activity is only created and started, so the request must wait.
        assertEquals(emptyList<Long>(), activity.delays)

        controller.resume()
        assertEquals(listOf(SessionAwareActivity.START_DELAY_MILLIS), activity.delays)

        activity.startWhenResumed()
        controller.pause().resume()
        // A request while resumed, then a pause and a resume, gives exactly one more start, so
        // asking while resumed is not counted twice.
        assertEquals(2, activity.delays.size)
    }
}
