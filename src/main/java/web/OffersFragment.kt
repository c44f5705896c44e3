/*
 * Shows the offers page live in a web view through UrlWebFragment, which opens the address from
 * getUrl with JavaScript on and no cache. Each resume restyles the shared MainActivity bars in the
 * deals colours and logs a screen view.
 */
package web

import com.melnetro.myenel.R
import com.melnetro.myenel.common.utils.AppConstants
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen
import com.melnetro.myenel.main.MainActivity

class OffersFragment : UrlWebFragment() {

    override fun getUrl(): String {
        return AppConstants.webUrl + "/ro/megamenu/oferte-app.html"
    }

    override fun onResume() {
        super.onResume()
        // Unlike the HTML screens, a missing activity just skips the restyling and the screen view
        // log rather than throwing.
        val mainActivity = activity as MainActivity? ?: return
        with(mainActivity) {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleRes(true, R.string.deals)
            applyStatusBarStyle(
                this@OffersFragment.resources.getColor(R.color.deals),
                this@OffersFragment.resources.getColor(R.color.dealsDark)
            )
            applyElevation()
        }
        analytics.track(ScreenViewEvent(AnalyticsScreen.OFFERS.screenName))
    }

    companion object {
        val tag = OffersFragment::class.java.simpleName
    }
}
