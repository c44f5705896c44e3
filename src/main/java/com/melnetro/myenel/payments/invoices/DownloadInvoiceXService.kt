/*
 * Downloads one invoice PDF per request in the background, saving it to the app's external
 * Downloads folder. start packs the invoice id and URL into an Intent, and onHandleIntent reads
 * them back. The invoice id is used as the key for every notification. The flow is: create the
 * file, show the downloading notice, copy the stream, then replace the notice with a completion or
 * error one.
 */
package com.melnetro.myenel.payments.invoices

import android.content.Context
import android.content.Intent
import android.os.Environment
import com.melnetro.myenel.payments.BaseDownloadService
import java.io.File
import java.io.IOException
import java.net.URL

class DownloadInvoiceXService : BaseDownloadService("DownloadInvoiceXService") {

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) return

        // Both extras are required, and start always supplies them; a missing one makes the !!
        // throw.
        val invoiceId = intent.getStringExtra(INVOICE_ID)!!
        // Used both as notification text and file name; id "123" gives "Factura 123.pdf".
        val invoiceTitle = "Factura $invoiceId"
        val invoiceURL = intent.getStringExtra(INVOICE_URL)!!
        val invoiceFile = createInvoiceFile(invoiceTitle)

        if (invoiceFile == null) {
            showDownloadErrorNotification(invoiceId)
            return
        }

        showDownloadingNotification(invoiceTitle, invoiceId)
        // Any failure cancels the progress notice before showing the error, so the two never
        // appear together.
        try {
            downloadToFile(invoiceURL, invoiceFile)
        } catch (e: Exception) {
            cancelNotification(invoiceId)
            showDownloadErrorNotification(invoiceId)
            return
        }
        cancelNotification(invoiceId)
        showDownloadCompleteNotification(invoiceFile, invoiceId)
    }

    private fun createInvoiceFile(title: String): File? {
        val directory = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        // Null is returned only when a directory was given, does not exist, and mkdir fails.
        if (directory != null && !directory.exists() && !directory.mkdir()) return null
        val file = File(directory, "$title.pdf")
        file.exists()
        return file
    }

    @Throws(IOException::class)
    private fun downloadToFile(url: String, file: File) {
        // Both streams are closed by use even if copying throws; an existing file with the same
        // name is overwritten.
        URL(url).openStream().use { input ->
            file.outputStream().use { out ->
                input.copyTo(out)
            }
        }
    }

    companion object {
        private const val INVOICE_ID = "id_invoice"
        private const val INVOICE_URL = "url_invoice"

        fun start(context: Context, invoiceId: String, url: String) {
            val intent = Intent(context, DownloadInvoiceXService::class.java)
            intent.putExtra(INVOICE_ID, invoiceId)
            intent.putExtra(INVOICE_URL, url)
            context.startService(intent)
        }
    }
}
