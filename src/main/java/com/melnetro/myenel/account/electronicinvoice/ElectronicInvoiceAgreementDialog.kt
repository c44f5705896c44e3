/*
 * Shows an agreement dialog whose title and message come from string resource IDs passed to
 * newInstance, with the terms-and-conditions text in the message drawn as a colored, underlined
 * link. When its view is created it asks ElectronicInvoicePermissions for storage permissions, and
 * it passes permission results back to that helper. While resumed, it listens on
 * LocalBroadcastManager for three download actions: they show or hide a progress wheel, and on
 * completion the downloaded PDF is shown in pdfView. Accept and decline both dismiss the dialog
 * before telling the listener, and accept does so only once the network is available.
 */
package com.melnetro.myenel.account.electronicinvoice

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.binding.DialogElectronicInvoiceAgreementBinding
import app.dialog.LayoutDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.account.consents.DownloadPdfService
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick

class ElectronicInvoiceAgreementDialog : LayoutDialogFragment(R.layout.dialog_electronic_invoice_agreement) {

    /**
     * The view binding is valid only while the view exists, so the receiver below touches it only
     * between onResume and onPause.
     */
    private val binding by viewBinding(DialogElectronicInvoiceAgreementBinding::bind)

    /**
     * Not stored in arguments, so it must be set on the instance after newInstance returns.
     */
    var listener: AgreementListener? = null

    //region Implements

    interface AgreementListener {
        fun onAccept()
        fun onDecline()
    }

    //endregion

    //region Methods

    companion object {
        private val TAG = ElectronicInvoiceAgreementDialog::class.java.simpleName

        /**
         * The keys "titleId" and "messageId" must match the ones onViewCreated reads back.
         */
        fun newInstance(titleId: Int, messageId: Int): ElectronicInvoiceAgreementDialog {
            val args = Bundle().apply {
                putInt("titleId", titleId)
                putInt("messageId", messageId)
            }
            return ElectronicInvoiceAgreementDialog().apply {
                arguments = args
            }
        }

        fun getTag(): String {
            return TAG
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built, which is why this happens in onCreate.
        setStyle(R.style.DialogSlideAnim, R.style.DialogTheme_Big)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnAccept.onClick { acceptAgreement() }
        binding.btnDecline.onClick { declineAgreement() }

        binding.titleText.text = getString(arguments?.getInt("titleId") ?: -1)
        val termsAndConditions = getString(R.string.terms_and_conditions)
        // The message resource is formatted with the terms text as its format argument, so it
        // needs a placeholder for it.
        val message = getString(arguments?.getInt("messageId") ?: -1, termsAndConditions)
        val spannableString = SpannableStringBuilder(message)
        val colorAccount = resources.getColor(R.color.account)
        // The message must contain the terms text, because indexOf returns -1 when it does not.
        // The span runs from there to the end of the message, so "Read Terms." with terms "Terms"
        // covers 5 to 11, including the final period.
        val start = message.indexOf(termsAndConditions)
        val end = message.length
        spannableString.setSpan(ForegroundColorSpan(colorAccount), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // This span covers the same range as the color span and also sets the link color and
        // underline when drawn.
        spannableString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = colorAccount
                ds.isUnderlineText = true
            }

            override fun onClick(widget: View) {
                // The link is only styled; clicking it does nothing.
            }
        }, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Without LinkMovementMethod the TextView would not send touches to the ClickableSpan.
        binding.messageText.movementMethod = LinkMovementMethod.getInstance()
        binding.messageText.setText(spannableString, TextView.BufferType.SPANNABLE)

        // The wheel stays hidden until a download-start broadcast arrives.
        binding.progressWheel.progressView.visibility = View.GONE

        ElectronicInvoicePermissions.requestStoragePermissions(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The permission helper gets every permission result, so the request and its handling stay
        // in one place.
        ElectronicInvoicePermissions.handlePermissionResult(
            this,
            requestCode,
            grantResults
        )
    }

    override fun onResume() {
        // Registration is paired with the unregister in onPause, so broadcasts change the views
        // only while the dialog is resumed. With no activity, nothing is registered.
        activity?.let {
            val intentFilter = IntentFilter()
            intentFilter.addAction("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_START")
            intentFilter.addAction("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_ERROR")
            intentFilter.addAction("com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_COMPLETE")

            LocalBroadcastManager.getInstance(it).registerReceiver(downloadReceiver, intentFilter)
        }

        super.onResume()
    }

    override fun onPause() {
        activity?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(downloadReceiver)
        }

        super.onPause()
    }

    //endregion

    //region Private

    private fun acceptAgreement() {
        // The dialog is dismissed before the network check. A retry reruns the check without the
        // dialog on screen, and the listener is told only once the network is available.
        val host = activity
        // The host is read before dismissing, so retries run with the activity reference taken
        // while the dialog was attached.
        dismiss()
        fun acceptWhenOnline() {
            if (!NetworkUtils.isNetworkAvailable(host)) {
                // Each retry click calls acceptWhenOnline again, so one more retry dialog appears
                // for each failed check.
                DialogHelper.showRetryDialog(host,
                    R.style.DialogTheme_Alert_Account, DialogInterface.OnClickListener { dialog, which ->
                        acceptWhenOnline()
                    }
                    )
            } else {
                listener?.onAccept()
            }
        }
        acceptWhenOnline()
    }

    private fun declineAgreement() {
        // Declining needs no network check: the dialog closes and the listener is told at once.
        dismiss()
        listener?.onDecline()
    }

    //endregion

    //region Callbacks

    private val downloadReceiver = object : BroadcastReceiver() {
        // START shows the wheel, ERROR hides it, and COMPLETE hides it and loads the file named by
        // the "filePath" extra into pdfView. Other actions are ignored.
        override fun onReceive(context: Context, intent: Intent) {
            when {
                "com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_START" == intent.action -> {
                    binding.progressWheel.progressView.visibility = View.VISIBLE
                }

                "com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_ERROR" == intent.action -> {
                    binding.progressWheel.progressView.visibility = View.GONE
                }

                "com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_COMPLETE" == intent.action -> {
                    binding.progressWheel.progressView.visibility = View.GONE
                    val filePath = intent.getStringExtra("filePath")
                    binding.pdfView.fromFile(filePath ?: "").show()
                }
            }
        }
    }

    fun downloadPdf() {
        // Starts the download service for a fixed PDF address. Progress and the result come back
        // through the broadcasts handled above.
        DownloadPdfService.start(activity,"https://www.provider.example/content/dam/provider-ro/factura-prin-sms/termeni-si-conditii-factura-prin-sms.pdf")
    }

    /**
     * Shown when the storage permission is denied.
     */
    fun showPermissionDeniedToast() {
        Toast.makeText(activity, R.string.permission_write_external_storage_denied, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shown when the storage permission was denied with "never ask again".
     */
    fun showPermissionNeverAskAgainToast() {
        Toast.makeText(activity, R.string.permission_write_external_storage_never_ask_again, Toast.LENGTH_SHORT).show()
    }

    //endregion

}
