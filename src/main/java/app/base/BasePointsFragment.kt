/*
 * An abstract page base: subclasses show the points they are given and restore their own toolbar,
 * reset() only delegates to resetToolbar(), and analyticsTracker() exposes the inherited analytics
 * instance.
 */
package app.base

import app.analytics2.AnalyticsTracker
import app.common.ui.BaseBalanceFragment
import com.melnetro.myenel.common.service.responses.EnelPoint

/**
 * Base of the pages of the points pager: each page shows the points it is given and restores its
 * toolbar when the pager resets it.
 */
abstract class BasePointsFragment(layoutRes: Int) : BaseBalanceFragment(layoutRes) {

    abstract fun resetToolbar()

    abstract fun showPoints(points: List<EnelPoint?>?)

    fun reset() {
        resetToolbar()
    }

    fun analyticsTracker(): AnalyticsTracker = analytics
}
