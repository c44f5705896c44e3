/*
 * Shows the about page as downloaded HTML through HtmlWebFragment, which fetches the address from
 * getUrl once the view exists. Each time it resumes, it restyles the shared MainActivity toolbar
 * and status bar and logs a screen view. A separate page view is logged once per created view.
 */
package web

import android.os.Bundle
import android.view.View
import com.melnetro.myenel.R
import com.melnetro.myenel.common.utils.AppConstants
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.main.MainActivity

class AboutFragment : HtmlWebFragment() {

    override fun getUrl(): String {
        return AppConstants.webUrl + "/content/dam/mobile/despreNoi.htm"
    }

    override fun onResume() {
        super.onResume()
        // Requires the fragment to be attached to a MainActivity; a null activity throws here
        // instead of skipping the setup.
        val mainActivity = (activity as MainActivity?)!!
        with(mainActivity) {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleRes(true, R.string.about_application)
            applyStatusBarStyle(
                this@AboutFragment.resources.getColor(R.color.account),
                this@AboutFragment.resources.getColor(R.color.accountDark)
            )
            applyElevation()
        }
        analytics.track(ScreenViewEvent(AnalyticsScreen.MENU_ABOUT_APP.screenName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.track(PageViewFactory.aboutCompanyPage(storage))
    }

    companion object {
        /**
         * Holds the class's simple name, "AboutFragment".
         */
        val tag = AboutFragment::class.java.simpleName
    }
}
