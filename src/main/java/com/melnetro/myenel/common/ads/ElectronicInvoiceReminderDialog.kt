/*
 * Shows a dialog fragment that renders caller-supplied HTML in a WebView, with an activate button
 * that opens the wallet screen and a cancel button that closes the dialog. A flag in the companion
 * object, shared by all instances, stops a second show call from displaying another copy until
 * onDismiss clears it. shouldShowReminder decides from session data whether the reminder is due.
 * Links tapped in the page are also sent to other apps: a URL containing pdf goes to a PDF viewer,
 * and any other valid URL goes to an ACTION_VIEW intent.
 */
package com.melnetro.myenel.common.ads

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentManager
import app.binding.ActivateBinding
import app.dialog.LayoutDialogFragment
import app.navigation.Navigator
import app.session.SessionRepository
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.common.utils.DensityUtils
import com.melnetro.myenel.debug.onClick
import java.util.Date

/**
 * A reminder dialog prompting users to activate electronic invoices
 */
class ElectronicInvoiceReminderDialog : LayoutDialogFragment(R.layout.dialog_electronic_invoice_reminder) {
  private val binding by viewBinding(ActivateBinding::bind)

  companion object ReminderDialogCompanion {

    private val TAG = ElectronicInvoiceReminderDialog::class.java.simpleName
    // The flag is process-wide rather than per instance; show sets it and onDismiss clears it.
    private var isReminderShown = false

    fun getTag() = TAG
    fun isShowing() = isReminderShown
    // The HTML travels in the fragment arguments under html_page. A null value is stored as it is
    // and becomes an empty page in onViewCreated.
    fun newInstance(html: String?) = ElectronicInvoiceReminderDialog().apply {
      arguments = Bundle().apply { putString("html_page", html) }
    }

    // 1209600000 ms = two weeks
    fun shouldShowReminder(session: SessionRepository): Boolean =
      session.isUserLoggedIn() &&
          ((Date().time - session.getLastReminderTime()) >= 1209600000L) &&
          (session.getReminderCounter() <= 5)
  }

  private fun onActivateClick() {
    dismiss()
    Navigator.showWallet(activity)
  }

  private fun onCancelClick() {
    dismiss()
  }

  override fun onDismiss(dialog: DialogInterface) {
    isReminderShown = false
    super.onDismiss(dialog)
  }

  override fun onResume() {
    dialog?.window?.let {
      // Sets the window height to half the screen height; for example, a screen height of 2000
      // gives 1000.
      val params = it.attributes.apply {
        height = (DensityUtils.getScreenHeight(context) * 0.5).toInt()
      }
      dialog?.window?.attributes = params
    }
    super.onResume()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val data = arguments?.getString("html_page") ?: ""
    binding.webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null)
    binding.cancelButton.onClick { onCancelClick() }
    binding.activateButton.onClick { onActivateClick() }
  }

  override fun show(manager: FragmentManager, tag: String?) {
    // While the shared flag is set, the call does nothing, so repeated calls show only one dialog.
    if (!isReminderShown) {
      super.show(manager, tag)
      isReminderShown = true
    }
  }

  override fun onInitViews() {

    binding.webView.webViewClient = object : WebViewClient() {

      override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {

        // A URL containing pdf anywhere, for example one ending in .pdf, goes to openPdf.
        // Otherwise a URL that URLUtil accepts opens externally. Because the method returns false,
        // the WebView still loads the URL itself.
        request.url?.let { uri ->
          when {
            uri.toString().contains("pdf") -> openPdf(uri)
            URLUtil.isValidUrl(uri.toString()) -> openExternal(uri)
          }
        }
        return false
      }

      // This is the older string-based callback, and it applies the same pdf-then-valid-URL order
      // as the request-based version.
      override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {

        url?.let {
          val uri = Uri.parse(it)

          when {
            url.contains("pdf") -> openPdf(uri!!)
            URLUtil.isValidUrl(url) -> openExternal(uri!!)
          }

          return false
        }
        return false
      }

      private fun openExternal(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        startActivity(intent)
      }

      private fun openPdf(uri: Uri) {
        val intent = Intent(Intent.ACTION_VIEW)
        // If no app handles application/pdf, startActivity throws. The link is then retried as a
        // Google Docs viewer page typed as text/html.
        try {
          intent.setDataAndType(uri, "application/pdf")
          startActivity(intent)
        } catch (e: Exception) {
          intent.setDataAndType(Uri.parse("https://docs.google.com/gview?embedded=true&url=$uri"), "text/html")
          startActivity(intent)
        }
      }

      override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // The isVisible check keeps the progress spinner from being toggled once the dialog is no
        // longer shown.
        if (isVisible) {
          binding.progressWheel.progressBar.visibility = View.GONE
        }
      }

      override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (isVisible) {
          binding.progressWheel.progressBar.visibility = View.VISIBLE
        }
      }
    }

  }
}
