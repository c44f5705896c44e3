/*
 * Exposes the inherited analytics and storage fields through accessor functions for the form code.
 */
package app.gdpr

import app.analytics2.AnalyticsTracker
import app.session.SessionRepository

/**
 * Base of the GDPR form: the app's fragment base with its tracker and session at hand.
 */
abstract class BaseFragment(layoutRes: Int) : BaseGdprFragment(layoutRes) {

    fun analyticsTracker(): AnalyticsTracker = analytics

    fun sessionRepository(): SessionRepository = storage
}
