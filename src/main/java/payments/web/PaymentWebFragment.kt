/*
 * Loads a payment page in a WebView from a URL passed in the fragment arguments and watches
 * navigation for the provider's redirect address. When that address appears, it stops loading,
 * reads the p_doc_id query value and asks the backend for that payment order's status. The
 * WebViewClient callbacks drive a shared progress spinner. PaymentStatusTask sends the request and
 * calls back into the fragment, which hides the spinner, shows the status text in a dialog that
 * navigates back, and records a positive or negative analytics page. Spinner and dialog work is
 * skipped while the fragment is not visible.
 */
package payments.web

import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.PaymentOrderStatusRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.PaymentOrderStatusResponse
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.HttpUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.main.MainActivity
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen
import app.dialog.AlertDialogFragment
import app.navigation.Navigator
import app.payments.InvoicesAndPaymentsFragment
import app.session.SessionRepository
import web.UrlWebFragment

class PaymentWebFragment : UrlWebFragment() {

    override fun getUrl(): String {
        // Falls back to an empty string when there are no arguments or the payment_url key is
        // absent.
        return arguments?.getString(KEY_PAYMENT_URL) ?: ""
    }

    override fun configureWebView() {
        // LOAD_NO_CACHE makes every page load from the network instead of any cached copy.
        binding.webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = object : WebViewClient() {

            // Returning false from both overloads lets the WebView load each navigation itself, so
            // the redirect still reaches onPageStarted, where it is detected.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return false
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return false
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showSpinner()
                // The check is a substring match, so any URL containing REDIRECT_URL counts.
                // stopLoading keeps the redirect page from rendering. The spinner shown above
                // stays up while the status request runs. It is hidden here only when no numeric
                // id is found: "p_doc_id=abc" gives null from toLongOrNull, as does a missing
                // parameter.
                if (isVisible && url.contains(REDIRECT_URL)) {
                    binding.webView.stopLoading()
                    val docId = extractDocId(url)?.toLongOrNull()
                    if (docId != null) fetchPaymentStatus(docId) else hideSpinner()
                }
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                hideSpinner()
            }

            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // The WebViewClient default cancels the load on an SSL error. The dialog only
                // informs the user, and its empty listener adds nothing on dismissal.
                super.onReceivedSslError(view, handler, error)
                hideSpinner()
                if (isVisible) {
                    AlertDialogFragment.createWithListener(getString(R.string.ssl_error)) { _, _ -> }
                            .show(fragmentManager!!, AlertDialogFragment.tag)
                }
            }
        }
    }

    protected fun fetchPaymentStatus(idPaymentDocument: Long) {

        // The retry listener calls this method again with the same id, so the network check
        // repeats on each retry.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity,
                                         R.style.DialogTheme_Alert_Payments,
                                         DialogInterface.OnClickListener { dialog, which -> fetchPaymentStatus(idPaymentDocument) })
            return
        }

        // Stays visible until handleResponse or handleFault hides it.
        showSpinner()

        // The request carries only the document id. The fragment is passed so the task can route
        // its outcome back to it.
        val task = PaymentStatusTask(PaymentOrderStatusRequest().also { it.idPaymentDocument = idPaymentDocument },
                                     this,
                                     activity,
                                     storage,
                                     ApiOperation.PaymentOrderStatus,
                                     PaymentOrderStatusResponse::class.java)

        task.execute()
    }

    /**
     * Null when the redirect carries no p_doc_id (getQueryParam returns null) or a pair without a
     * value such as "p_doc_id=" (parseQueryParams throws for it).
     */
    private fun extractDocId(url: String): String? {
        return try {
            HttpUtils.getQueryParam(url, "p_doc_id")
        } catch (e: ArrayIndexOutOfBoundsException) {
            null
        }
    }

    private fun hideSpinner() {
        // Both spinner helpers leave the binding untouched while the fragment is not visible, so
        // late WebView or task callbacks do nothing to the view.
        if (isVisible) {
            binding.progressWheel.progressBar.visibility = View.GONE
        }
    }

    private fun showSpinner() {
        if (isVisible) {
            binding.progressWheel.progressBar.visibility = View.VISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).apply {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleRes(true, R.string.pay_online)
            applyElevation()
        }

        // Screen-view tracking runs on every resume, while the page view in onViewCreated runs
        // once per view creation.
        analytics.track(ScreenViewEvent(AnalyticsScreen.PAY.screenName))
        InvoicesAndPaymentsFragment.autoLoadEnabled = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.track(PageViewFactory.onlinePaymentInsertDataPage(storage))
    }

    /**
     * Keeps a reference to the fragment. Success goes to handleResponse and errors go to the
     * fragment's handleFault.
     */
    protected class PaymentStatusTask(request: PaymentOrderStatusRequest,
                                      private val fragment: PaymentWebFragment,
                                      fragmentActivity: FragmentActivity?,
                                      sessionRepository: SessionRepository,
                                      operation: ApiOperation,
                                      responseClass: Class<*>) :
            RetryingServiceTask<Any?>(fragmentActivity,
                                sessionRepository,
                                operation,
                                request,
                                responseClass) {

        override fun onSuccess(result: Any?) {
            // A null result stays null, which later shows an empty dialog and tracks no analytics.
            handleResponse(result as PaymentOrderStatusResponse?)
        }

        override fun onError(fault: Fault) {
            fragment.handleFault(fault)
        }

        fun handleResponse(response: PaymentOrderStatusResponse?) {
            fragment.hideSpinner()

            if (fragment.isVisible) {

                // The raw status string is shown as is, and the dialog listener navigates back.
                AlertDialogFragment.createWithListener(response?.status ?: "") { _, _ -> Navigator.goBack(fragment.activity) }
                        .show(fragment.fragmentManager!!, AlertDialogFragment.tag)
            }

            // The status reads "<code>-<description>"; code 2 is reported as a positive outcome
            val parts = (response?.status ?: "").split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            // "2-Paid" splits into ["2", "Paid"] and is tracked. "2-" becomes ["2"] once the
            // trailing empty part is dropped, and "3-Declined-again" gives three parts. Both of
            // those return without analytics.
            if (parts.size != 2) {
                return
            }

            // trim drops spaces and control characters, so " 2 " parses to 2. Code 2 gives the
            // positive page, and every other code gives the negative page with its description.
            val code = parts[0].trim { it <= ' ' }.toInt()
            val description = parts[1].trim { it <= ' ' }
            if ((code == 2)) {
                fragment.analytics.track(PageViewFactory.onlinePaymentPositiveOutcomePage(fragment.storage))
            } else {
                fragment.analytics.track(PageViewFactory.onlinePaymentNegativeOutcomePage(description, fragment.storage))
            }
        }
    }

    protected fun handleFault(fault: Fault) {
        // The negative outcome is tracked even when the fragment is not visible. Only the spinner
        // and the error dialog are gated on visibility.
        analytics.track(PageViewFactory.onlinePaymentNegativeOutcomePage(fault.message, storage))
        if (isVisible) {
            hideSpinner()
            DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Payments, fault)
        }
    }

    companion object {

        val tag = PaymentWebFragment::class.java.simpleName

        /**
         * Argument key that getUrl reads the payment page address from.
         */
        private const val KEY_PAYMENT_URL = "payment_url"

        /**
         * Matched with contains in onPageStarted rather than by equality.
         */
        private const val REDIRECT_URL = "http://www.provider.example"
    }
}
