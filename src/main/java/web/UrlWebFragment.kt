/*
 * Loads a page address directly in the web view, with JavaScript enabled and caching off, for
 * subclasses that supply only the address. onViewCreated first configures the settings and the
 * client, then loads, so the spinner callbacks are in place for the first request. Without a
 * network, a retry dialog calls loadPage again, which re-checks connectivity each time.
 */
package web

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import app.binding.FragmentWebBinding
import app.common.ui.BaseBalanceFragment

import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils

abstract class UrlWebFragment : BaseBalanceFragment(R.layout.fragment_web) {

    /**
     * Is public here and bound through requireView, so it can only be read while the fragment has
     * a view.
     */
    val binding: FragmentWebBinding by viewBinding(ViewBindingFactory())

    abstract fun getUrl(): String

    private fun loadPage() {
        val url = getUrl()

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Payments
            ) { _, _ -> loadPage() }
            return
        }

        binding.webView.loadUrl(url)
    }

    /**
     * Subclasses may override this; an override that skips super leaves JavaScript off and no
     * spinner client installed.
     */
    protected open fun configureWebView() {
        with(binding.webView.settings) {
            // Every load is fetched from the network and never served from the web view cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
        }

        binding.webView.webViewClient = object : WebViewClient() {

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (isVisible) {
                    binding.progressWheel.progressBar.visibility = View.VISIBLE
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (isVisible) {
                    binding.progressWheel.progressBar.visibility = View.GONE
                }
            }

            // Certificate errors are handled by the platform's default behaviour
            override fun onReceivedSslError(
                view: WebView, handler: SslErrorHandler,
                error: SslError
            ) {
                super.onReceivedSslError(view, handler, error)
            }

            // Returning false lets this web view load each link itself instead of handing it to
            // another app.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureWebView()
        loadPage()
    }

    private class ViewBindingFactory : (Fragment) -> FragmentWebBinding {
        override fun invoke(fragment: Fragment) = FragmentWebBinding.bind(fragment.requireView())
    }
}
