/*
 * Shows the support page live in a web view through UrlWebFragment. Each resume restyles the
 * shared MainActivity bars in the account colours and logs the INFO screen view, the same event
 * UsefulInfoFragment logs.
 */
package web

import com.melnetro.myenel.R
import com.melnetro.myenel.common.utils.AppConstants
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen
import com.melnetro.myenel.main.MainActivity

class SupportFragment : UrlWebFragment() {

    override fun getUrl(): String {
        return AppConstants.webUrl + "/ro/informatii-utile/suport-app.html"
    }

    override fun onResume() {
        super.onResume()
        // Requires a MainActivity; a null activity throws here.
        val mainActivity = (activity as MainActivity?)!!
        with(mainActivity) {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleRes(true, R.string.error_details)
            applyStatusBarStyle(
                this@SupportFragment.resources.getColor(R.color.account),
                this@SupportFragment.resources.getColor(R.color.accountDark)
            )
            applyElevation()
        }
        analytics.track(ScreenViewEvent(AnalyticsScreen.INFO.screenName))
    }

    companion object {
        /**
         * Holds the class's simple name, "SupportFragment".
         */
        val tag = SupportFragment::class.java.simpleName
    }
}
