/*
 * Shows a PDF that DownloadPdfService downloads from the url argument. After the view is created,
 * it hides the progress spinner and asks PermissionHelper for permission. The permission result
 * goes back to PermissionHelper, and downloadPdf, showPermissionDenied and
 * showPermissionNeverAskAgain are the public methods that act on that outcome. While the fragment
 * is resumed, a local broadcast receiver follows the download: start shows the spinner, error
 * hides it, and completion hides it and renders the file named in the filePath extra. Each resume
 * also sets up the toolbar with the title argument and records a screen view.
 */
package consents

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen
import app.common.ui.BaseBalanceFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.account.consents.DownloadPdfService
import app.binding.FragmentPdfBinding
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import javax.inject.Inject

class PdfFragment : BaseBalanceFragment(R.layout.fragment_pdf) {

    @Inject
    lateinit var eventBus: Bus

    private val binding: FragmentPdfBinding by viewBinding(PdfBindingFactory())

    /**
     * Read from the arguments on each access; it is null when the fragment was not built by
     * newInstance.
     */
    private val url: String?
        get() = arguments?.getString(ARG_URL)

    /**
     * Receives only the three actions added to the filter in onResume; any other action leaves the
     * view unchanged.
     */
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_START" == intent.action) {
                binding.progressWheel.container.visibility = View.VISIBLE
            } else if ("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_ERROR" == intent.action) {
                binding.progressWheel.container.visibility = View.GONE
            } else if ("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_COMPLETE" == intent.action) {
                binding.progressWheel.container.visibility = View.GONE
                // A missing filePath extra becomes an empty path rather than null.
                binding.pdfView.fromFile(intent.getStringExtra("filePath").orEmpty())
                        .show() // display the downloaded file
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.progressWheel.container.visibility = View.GONE
        PermissionHelper.requestPermission(this)
    }

    override fun onResume() {
        activity?.let {
            // Registered before super.onResume and removed in onPause, so broadcasts sent while
            // the fragment is paused are not seen, and the binding is touched only while the view
            // exists.
            LocalBroadcastManager.getInstance(it).registerReceiver(downloadReceiver, IntentFilter().apply {
                addAction("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_START")
                addAction("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_ERROR")
                addAction("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_COMPLETE")
            })
        }

        super.onResume()

        val defaultTitle = getString(R.string.terms_and_conditions)
        // getString with a default returns an empty string when the key is absent, and takeIf
        // turns both an empty and a missing title into the default.
        val title = arguments?.getString(PARAM_TITLE, "").takeIf { !it.isNullOrEmpty() } ?: defaultTitle

        val activity = activity as MainActivity
        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.setTitleText(true, title)
        activity.applyStatusBarStyle(
            resources.getColor(R.color.account),
            resources.getColor(R.color.accountDark)
        )
        activity.applyElevation()

        analytics.track(ScreenViewEvent(AnalyticsScreen.TERMS.screenName))
    }

    override fun onPause() {
        activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(downloadReceiver) }
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionHelper decides what to do with the grant results for this fragment.
        PermissionHelper.handleResult(this, requestCode, grantResults)
    }

    fun showPermissionDenied() {
        Toast.makeText(activity, R.string.permission_write_external_storage_denied, Toast.LENGTH_SHORT).show()
    }

    fun showPermissionNeverAskAgain() {
        Toast.makeText(activity, R.string.permission_write_external_storage_never_ask_again, Toast.LENGTH_SHORT).show()
    }

    fun downloadPdf() {
        // url may be null here and is passed on unchanged.
        DownloadPdfService.start(activity, url)
    }

    class PdfBindingFactory : (Fragment) -> FragmentPdfBinding {
        override fun invoke(fragment: Fragment) = FragmentPdfBinding.bind(fragment.requireView())
    }

    companion object PdfCompanion {
        private const val ARG_URL = "url"
        private const val PARAM_TITLE = "title"

        val tag: String = PdfFragment::class.java.simpleName

        fun newInstance(url: String, title: String?): PdfFragment {
            val fragment = PdfFragment()
            val bundle = Bundle()
            bundle.putString(ARG_URL, url)
            // A null title leaves the key out, so onResume falls back to the default title.
            if (title != null) bundle.putString(PARAM_TITLE, title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
