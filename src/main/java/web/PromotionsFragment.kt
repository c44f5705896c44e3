/*
 * Shows the promotions page live through UrlWebFragment. On each resume, it restyles the shared
 * MainActivity bars in the promotions colours and logs a screen view.
 */
package web

import com.melnetro.myenel.R
import com.melnetro.myenel.common.utils.AppConstants
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen
import com.melnetro.myenel.main.MainActivity

class PromotionsFragment : UrlWebFragment() {

    override fun getUrl(): String {
        // The path is appended to AppConstants.webUrl and opened with loadUrl, so links on the
        // page also open inside this web view.
        return AppConstants.webUrl + "/ro/megamenu/gaze-naturale-app.html"
    }

    override fun onResume() {
        super.onResume()
        // With no activity attached, the method returns before any styling or logging.
        val mainActivity = activity as MainActivity? ?: return
        with(mainActivity) {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleRes(true, R.string.promotions)
            applyStatusBarStyle(
                this@PromotionsFragment.resources.getColor(R.color.promotions),
                this@PromotionsFragment.resources.getColor(R.color.promotionsDark)
            )
            applyElevation()
        }
        analytics.track(ScreenViewEvent(AnalyticsScreen.PROMOTIONS.screenName))
    }

    companion object {
        val tag = PromotionsFragment::class.java.simpleName
    }
}
