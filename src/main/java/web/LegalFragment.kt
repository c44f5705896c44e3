/*
 * Shows the legal notice as downloaded HTML through HtmlWebFragment. On each resume, it restyles
 * the shared MainActivity bars and logs one screen view.
 */
package web

import com.melnetro.myenel.R
import com.melnetro.myenel.common.utils.AppConstants
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen
import com.melnetro.myenel.main.MainActivity

class LegalFragment : HtmlWebFragment() {

    /**
     * Appends a fixed path to AppConstants.webUrl; HtmlWebFragment fetches the result as raw HTML
     * rather than opening it directly.
     */
    override fun getUrl(): String {
        return AppConstants.webUrl + "/content/dam/mobile/legal_App.htm"
    }

    override fun onResume() {
        super.onResume()
        // Needs the fragment attached to a MainActivity; with no activity this throws.
        val mainActivity = (activity as MainActivity?)!!
        with(mainActivity) {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleRes(true, R.string.legal)
            applyStatusBarStyle(
                this@LegalFragment.resources.getColor(R.color.account),
                this@LegalFragment.resources.getColor(R.color.accountDark)
            )
            applyElevation()
        }
        analytics.track(ScreenViewEvent(AnalyticsScreen.LEGAL_NOTICE.screenName))
    }

    companion object {
        val tag = LegalFragment::class.java.simpleName
    }
}
