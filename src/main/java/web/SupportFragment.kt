package web

import com.melnetro.myenel.R
import app.analytics2.AnalyticsEvent
import screens.AnalyticsScreen
import com.melnetro.myenel.main.MainActivity

/**
 * Loads a live page directly in the web view with JavaScript enabled.
 */
class SupportFragment : UrlWebFragment() {

    override fun getUrl(): String {
        return "https://www.provider.example/ro/informatii-utile/suport-app.html"
    }

    override fun onResume() {
        super.onResume()
        // Crashes if the host is not a MainActivity or the fragment is already detached.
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
        // Shares the INFO screen value with UsefulInfoFragment, so both pages are tracked alike.
        analytics.track(AnalyticsEvent(AnalyticsScreen.INFO.value))
    }

    companion object {
        val tag = SupportFragment::class.java.simpleName
    }
}
