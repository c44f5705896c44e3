/*
 * Downloads one regular invoice PDF in the background. start() packs idInvoice and idFilenet into
 * an intent, and onHandleIntent sends an Invoice request with them on the IntentService worker
 * thread. It saves the response's Base64 invoice field as "Factura <id>.pdf" and swaps the
 * progress notification for a result notification keyed by idInvoice.
 */
package com.melnetro.myenel.payments.invoices;

import android.content.Context;
import android.content.Intent;

import com.melnetro.myenel.common.service.ApiOperation;
import com.melnetro.myenel.common.service.ResponseParser;
import com.melnetro.myenel.common.service.ServiceResult;
import com.melnetro.myenel.common.service.requests.InvoiceRequest;
import com.melnetro.myenel.common.service.responses.InvoiceResponse;
import com.melnetro.myenel.payments.BaseDownloadService;

import java.io.File;

public final class DownloadRegularInvoiceService
		extends BaseDownloadService {

	public final static String workerName = DownloadRegularInvoiceService.class.getSimpleName();

	/**
	 * The extra keys here must match the ones read in onHandleIntent; both sides use "id_invoice"
	 * and "if_filenet".
	 */
	public static void start(Context context,
	                         String idInvoice,
	                         String idFilenet) {
		final Intent startIntent = new Intent(context, DownloadRegularInvoiceService.class);
		startIntent.putExtra("id_invoice", idInvoice);
		startIntent.putExtra("if_filenet", idFilenet);
		context.startService(startIntent);
	}

	public DownloadRegularInvoiceService() {
		super(workerName);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent carries no ids, so nothing is requested or shown.
		if (intent == null) {
			return;
		}
		final InvoiceRequest input = new InvoiceRequest();
		input.idInvoice = intent.getStringExtra("id_invoice");
		input.idFilenet = intent.getStringExtra("if_filenet");
		// Example: idInvoice "123" gives the title "Factura 123", the notification id
		// "123".hashCode() and the file "Factura 123.pdf".
		String name = "Factura " + input.idInvoice;
		showDownloadingNotification(name, input.idInvoice);
		ServiceResult invoiceResult = new ResponseParser(
				downloadRepository,
				ApiOperation.Invoice,
				input,
				InvoiceResponse.class)
				.execute();
		// Removes the progress notification on every outcome before the result notification is
		// posted under the same id.
		cancelNotification(input.idInvoice);
		if (invoiceResult.isSuccess()) {
			final File downloadedFile = savePdf(name, ((InvoiceResponse) invoiceResult.getData()).invoice);
			if (downloadedFile != null) {
				showDownloadCompleteNotification(downloadedFile, input.idInvoice);
			} else {
				showDownloadErrorNotification(input.idInvoice);
			}
		} else {
			showServerErrorNotification(input.idInvoice);
		}
	}
}
