/*
 * Turns ScreenViewEvents into Firebase screen_view events. mapEvent puts the screen's name under
 * the screen_name key of a Bundle, and send logs that Bundle with FirebaseAnalytics; shouldTrack
 * accepts every screen.
 */
package app.analytics2

import app.analytics2.AnalyticsTracker
import analytics.tracking.ScreenEventTracker
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import app.analytics2.ScreenViewEvent

class ScreenViewTracker(
    analytics: AnalyticsTracker,
    private val firebaseAnalytics: FirebaseAnalytics
) : ScreenEventTracker<ScreenEvent>(analytics) {

    override fun mapEvent(screen: ScreenViewEvent): ScreenEvent {
        return ScreenEvent(
            "screen_view",
            bundleOf(
                "screen_name" to screen.name
            )
        )
    }

    override fun track(screen: ScreenViewEvent) {
    }

    override fun shouldTrack(screen: ScreenViewEvent): Boolean {
        return true
    }

    override fun send(screen: ScreenEvent) {
        // ScreenEvent's name is private, so the event name is written here again as a literal.
        firebaseAnalytics.logEvent("screen_view", screen.params)
    }
}
