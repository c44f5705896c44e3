/*
 * Forwards app ActionEvents to Firebase Analytics. mapEvent keeps the event's name and converts
 * its optional parameter map into a Bundle with toBundle, and send logs the resulting
 * AnalyticsEvent through FirebaseAnalytics.logEvent.
 */
package app.analytics2

import app.analytics2.AnalyticsTracker
import analytics.tracking.ActionEventTracker
import com.google.firebase.analytics.FirebaseAnalytics
import app.analytics2.ActionEvent

/**
 * Event tracker for firebase
 */
class FirebaseEventTracker(
    analytics: AnalyticsTracker,
    private val firebaseAnalytics: FirebaseAnalytics
) : ActionEventTracker<AnalyticsEvent>(analytics) {

    /**
     * Maps custom actionEvent to firebase event
     */
    override fun mapEvent(event: ActionEvent): AnalyticsEvent {
        return AnalyticsEvent(
            event.name,
            event.params?.toBundle()
        )
    }

    /**
     * Nothing is filtered here: every ActionEvent is accepted for tracking.
     */
    override fun shouldTrack(event: ActionEvent): Boolean {
        return true
    }

    override fun track(event: ActionEvent) {
    }

    /**
     * Does the actual tracking
     */
    override fun send(event: AnalyticsEvent) {
        firebaseAnalytics.logEvent(event.name, event.params)
    }
}
