/*
 * Shows the useful-information page live through UrlWebFragment. On each resume, it restyles the
 * shared MainActivity bars in the information colours and logs the INFO screen view, which
 * SupportFragment also uses.
 */
package web

import com.melnetro.myenel.R
import com.melnetro.myenel.common.utils.AppConstants
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen
import com.melnetro.myenel.main.MainActivity

class UsefulInfoFragment : UrlWebFragment() {

    override fun getUrl(): String {
        // Appended to AppConstants.webUrl and opened directly with loadUrl, not downloaded as
        // HTML.
        return AppConstants.webUrl + "/ro/megamenu/energie-electrica-app.html"
    }

    override fun onResume() {
        super.onResume()
        // Requires a MainActivity; a null activity throws here.
        val mainActivity = (activity as MainActivity?)!!
        with(mainActivity) {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleRes(true, R.string.useful_informations)
            applyStatusBarStyle(
                this@UsefulInfoFragment.resources.getColor(R.color.information),
                this@UsefulInfoFragment.resources.getColor(R.color.informationDark)
            )
            applyElevation()
        }
        analytics.track(ScreenViewEvent(AnalyticsScreen.INFO.screenName))
    }

    companion object {
        val tag = UsefulInfoFragment::class.java.simpleName
    }
}
