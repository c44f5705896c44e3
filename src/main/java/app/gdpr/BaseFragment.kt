package app.gdpr

import app.analytics2.AnalyticsTracker
import app.common.ui.BaseBalanceFragment

/**
 * Base of the GDPR form: the app's fragment base with its tracker at hand.
 */
abstract class BaseFragment(layoutRes: Int) : BaseBalanceFragment(layoutRes) {

    fun analyticsTracker(): AnalyticsTracker = analytics
}
