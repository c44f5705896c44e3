/*
 * Downloads one notice PDF in the background. start() packs idNotice and idFilenet into an intent,
 * and onHandleIntent sends a GetNoticePdf request with them on the IntentService worker thread. It
 * saves the response's Base64 pdf_report field as "Preaviz <id>.pdf" and swaps the progress
 * notification for a result notification keyed by propdec_id.
 */
package com.melnetro.myenel.payments.prilelio;

import android.content.Context;
import android.content.Intent;

import com.melnetro.myenel.common.service.ApiOperation;
import com.melnetro.myenel.common.service.ResponseParser;
import com.melnetro.myenel.common.service.ServiceResult;
import com.melnetro.myenel.common.service.requests.GetNoticePdfRequest;
import com.melnetro.myenel.common.service.responses.GetNoticePdfResponse;
import com.melnetro.myenel.payments.BaseDownloadService;

import java.io.File;

public final class DownloadNoticeService
		extends BaseDownloadService {

	public final static String workerName = DownloadNoticeService.class.getSimpleName();

	/**
	 * The extra keys here must match the ones read in onHandleIntent; both sides use "id_notice"
	 * and "id_filenet".
	 */
	public static void start(Context context,
	                         String idNotice,
	                         String idFilenet) {
		final Intent startIntent = new Intent(context, DownloadNoticeService.class);
		startIntent.putExtra("id_notice", idNotice);
		startIntent.putExtra("id_filenet", idFilenet);
		context.startService(startIntent);
	}

	public DownloadNoticeService() {
		super(workerName);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// A null intent carries no ids, so nothing is requested or shown.
		if (intent == null) {
			return;
		}
		final GetNoticePdfRequest input = new GetNoticePdfRequest();
		input.propdec_id = intent.getStringExtra("id_notice");
		input.idFilenet = intent.getStringExtra("id_filenet");
		// Example: propdec_id "77" gives the title "Preaviz 77", the notification id
		// "77".hashCode() and the file "Preaviz 77.pdf".
		String name = "Preaviz " + input.propdec_id;
		showDownloadingNotification(name, input.propdec_id);
		final ServiceResult invoiceResult = new ResponseParser(
				downloadRepository,
				ApiOperation.GetNoticePdf,
				input,
				GetNoticePdfResponse.class)
				.execute();
		// Removes the progress notification on every outcome before the result notification is
		// posted under the same id.
		cancelNotification(input.propdec_id);
		if (invoiceResult.isSuccess()) {
			final File downloadedFile = savePdf(name, ((GetNoticePdfResponse) invoiceResult.getData()).pdf_report);
			if (downloadedFile != null) {
				showDownloadCompleteNotification(downloadedFile, input.propdec_id);
			} else {
				showDownloadErrorNotification(input.propdec_id);
			}
		} else {
			showServerErrorNotification(input.propdec_id);
		}
	}
}
