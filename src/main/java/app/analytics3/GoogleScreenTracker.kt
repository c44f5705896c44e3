/*
 * Feeds screen views from AnalyticsTracker to Google Analytics through ScreenEventTracker: every
 * screen is accepted and mapped to its name, and send() sets that name on the Tracker before
 * sending an empty screen-view hit.
 */
package app.analytics3

import analytics.tracking.ScreenEventTracker
import app.analytics2.AnalyticsTracker
import app.analytics2.ScreenViewEvent
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker

/**
 * Screen tracker for Google Analytics: each screen view is sent as a screen hit under the
 * screen's name.
 */
class GoogleScreenTracker(
    analyticsTracker: AnalyticsTracker,
    private val tracker: Tracker
) : ScreenEventTracker<String>(analyticsTracker) {

    override fun shouldTrack(screen: ScreenViewEvent): Boolean = true

    override fun track(screen: ScreenViewEvent) {
    }

    override fun mapEvent(screen: ScreenViewEvent): String = screen.name

    /**
     * The name must be set first, because the built hit carries no screen of its own and takes the
     * tracker's current one.
     */
    override fun send(screen: String) {
        tracker.setScreenName(screen)
        tracker.send(HitBuilders.ScreenViewBuilder().build())
    }
}
