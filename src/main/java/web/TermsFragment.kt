/*
 * Shows the terms and conditions as downloaded HTML through HtmlWebFragment. Every resume restyles
 * the shared MainActivity bars and logs a screen view. onViewCreated logs a separate page view,
 * built from storage, once per created view.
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

class TermsFragment : HtmlWebFragment() {

    override fun getUrl(): String {
        return AppConstants.webUrl + "/content/dam/mobile/termsAndConditions.htm"
    }

    override fun onResume() {
        super.onResume()
        // Requires a MainActivity; a null activity throws rather than skipping the setup.
        val mainActivity = (activity as MainActivity?)!!
        with(mainActivity) {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleRes(true, R.string.terms_and_conditions)
            applyStatusBarStyle(
                this@TermsFragment.resources.getColor(R.color.account),
                this@TermsFragment.resources.getColor(R.color.accountDark)
            )
            applyElevation()
        }
        analytics.track(ScreenViewEvent(AnalyticsScreen.TERMS.screenName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base call runs first, so the page load (or the retry dialog) has already been
        // started when this page view is logged.
        super.onViewCreated(view, savedInstanceState)
        analytics.track(PageViewFactory.termsAndConditionsPage(storage))
    }

    companion object {
        val tag = TermsFragment::class.java.simpleName
    }
}
