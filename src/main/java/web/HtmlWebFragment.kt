/*
 * Loads a page by downloading its HTML in a background task and handing the string to the web
 * view, for subclasses that supply only the address. onViewCreated starts the load, then sets the
 * encoding and cache settings and installs a client that shows the spinner while the web view
 * renders. Without a network, a retry dialog calls loadPage again, so each retry re-checks
 * connectivity.
 */
package web

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.binding.FragmentWebBinding
import app.common.ui.BackgroundStringTask
import app.common.ui.BaseBalanceFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils

abstract class HtmlWebFragment : BaseBalanceFragment(R.layout.fragment_web) {

    /**
     * Binds lazily through requireView, so it may only be read while the fragment has a view.
     */
    private val binding: FragmentWebBinding by viewBinding(ViewBindingFactory())

    abstract fun getUrl(): String

    fun loadPage() {
        val url = getUrl()

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                    activity,
                    R.style.DialogTheme_Alert_Payments) { _, _ -> loadPage() }
            return
        }

        // Downloads the page's HTML in the background and shows it in the web view
        object : BackgroundStringTask() {

            override fun onPreExecute() {
                super.onPreExecute()
                // Leaves the spinner alone when the fragment is not on screen, so a task that
                // outlives the visible screen does not touch hidden views.
                if (isVisible) {
                    binding.progressWheel.progressBar.visibility = View.VISIBLE
                }
            }

            override fun onPostExecute(result: String) {
                super.onPostExecute(result)
                if (isVisible) {
                    // With a null base URL, relative links and resources in the downloaded HTML
                    // are not resolved against the site.
                    binding.webView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null)
                    // Hidden here because the load may finish without the spinner state the web
                    // view client expects.
                    binding.progressWheel.progressBar.visibility = View.GONE
                }
            }

        }.execute(url)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadPage()

        with(binding.webView.settings) {
            defaultTextEncodingName = "UTF-8"
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        binding.progressWheel.progressBar.visibility = View.GONE

        // loadDataWithBaseURL also triggers these callbacks, so the spinner follows the rendering
        // of the downloaded HTML as well as any links followed inside it.
        binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (isVisible) {
                    binding.progressWheel.progressBar.visibility = View.GONE
                }
            }

            override fun onPageStarted(view: WebView, url: String, bitmap: Bitmap?) {
                super.onPageStarted(view, url, bitmap)
                if (isVisible) {
                    binding.progressWheel.progressBar.visibility = View.VISIBLE
                }
            }
        }
    }

    private class ViewBindingFactory : (Fragment) -> FragmentWebBinding {
        override fun invoke(fragment: Fragment) = FragmentWebBinding.bind(fragment.requireView())
    }
}
