/*
 * Passes the layout up to BaseBalanceFragment and adds a page-selection hook that subclasses can
 * extend.
 */
package app.gdpr

import app.common.ui.BaseBalanceFragment

/**
 * Base of the pages of the GDPR pager.
 */
abstract class BaseGdprFragment(layoutRes: Int) : BaseBalanceFragment(layoutRes) {

    /**
     * Called by the pager when this page becomes the visible one: the options menu is built again
     * for it.
     */
    open fun onPageSelected() {
        // Does nothing while detached.
        activity?.invalidateOptionsMenu()
    }
}
