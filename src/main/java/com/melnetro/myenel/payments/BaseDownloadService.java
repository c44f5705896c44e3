/*
 * Base IntentService for fetching a document as Base64 PDF data, saving it, and reporting progress
 * through notifications. Subclasses post a "downloading" notification, make a blocking request,
 * cancel that notification, then call savePdf and post a completion, save-error or server-error
 * notification. Every notification for one document uses idNotification.hashCode() as its id, so
 * each one replaces or cancels the one before it. onCreate injects downloadRepository through the
 * application component before any intent is handled. The completion notification opens the saved
 * file through a FileProvider content URI.
 */
package com.melnetro.myenel.payments;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.melnetro.myenel.MyEnelApplication;
import com.melnetro.myenel.R;

import app.session.SessionRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

public abstract class BaseDownloadService extends IntentService {

	/**
	 * Passed to each builder's constructor, but every builder later calls
	 * setChannelId(getPackageName()), which replaces it, so notifications are posted to the
	 * package-name channel.
	 */
	public static final String channelId = "b";
	/**
	 * Set by Dagger in onCreate and null until then; subclasses read it only in onHandleIntent,
	 * which runs after onCreate.
	 */
	@Inject
	protected SessionRepository downloadRepository;

	public BaseDownloadService(String name) {
		super(name);
	}

	/**
	 * Builds the tap action for the completion notification: an ACTION_VIEW intent for the file
	 * typed as application/pdf. The authority must match a FileProvider declared for the app, and
	 * the file must lie under that provider's configured paths, or getUriForFile throws
	 * IllegalArgumentException.
	 */
	private PendingIntent createOpenPdfIntent(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(FileProvider.getUriForFile(
						this,
						"com.melnetro.myenel.provider",
						file),
				"application/pdf");
		// Without this grant, the app that receives the content URI could not read the file.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// FLAG_IMMUTABLE is added only when SDK_INT is above M (23). FLAG_UPDATE_CURRENT updates
		// an existing matching PendingIntent instead of creating a second one.
		return PendingIntent.getActivity(this, 0, intent, Build.VERSION.SDK_INT > Build.VERSION_CODES.M ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Uses the same hashCode id that the show methods notify with, so it removes whatever was
	 * posted for this idNotification. A null id throws NullPointerException.
	 */
	protected void cancelNotification(String idNotification) {
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(idNotification.hashCode());
	}

	/**
	 * Tapping opens the PDF, and autoCancel then removes the notification. Example: the file
	 * "Factura 123.pdf" with id "123" is posted under "123".hashCode(), replacing that document's
	 * progress notification.
	 */
	protected void showDownloadCompleteNotification(File downloadedFile,
	                                                String idNotification) {
		final Notification notification = new NotificationCompat.Builder(this, channelId)
				.setContentTitle(getString(R.string.download_complete))
				.setContentText(downloadedFile.getName())
				.setOngoing(true)
				.setOnlyAlertOnce(true)
				.setAutoCancel(true)
				.setSmallIcon(android.R.drawable.ic_menu_view)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), android.R.drawable.ic_menu_view))
				.setContentIntent(createOpenPdfIntent(downloadedFile))
				.setChannelId(getPackageName())
				.build();
		final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Channels exist only from API 26 on. Creating a channel whose id already exists does not
		// add a duplicate, so every show method can run this before notify.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// version 26
			// This channel's id is the package name, the channel the builder names.
			NotificationChannel channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}
		// Reusing the id replaces any notification still showing for the same document.
		notificationManager.notify(idNotification.hashCode(), notification);
	}

	/**
	 * Subclasses post this when savePdf returns null. It has no content intent.
	 */
	protected void showDownloadErrorNotification(String idNotification) {
		final Notification notification = new NotificationCompat.Builder(this, channelId)
				.setContentTitle(getString(R.string.error))
				.setContentText(getString(R.string.download_incomplete))
				.setOngoing(true)
				.setOnlyAlertOnce(true)
				.setAutoCancel(true)
				.setSmallIcon(android.R.drawable.stat_notify_error)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), android.R.drawable.stat_notify_error))
				.setChannelId(getPackageName())
				.build();
		final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// version 26
			NotificationChannel channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}
		notificationManager.notify(idNotification.hashCode(), notification);
	}

	/**
	 * Progress notification with no autoCancel. Subclasses remove it through cancelNotification
	 * once the request returns. The title is the document name, for example "Factura 123".
	 */
	protected void showDownloadingNotification(String title,
	                                           String idNotification) {
		final Notification notification = new NotificationCompat.Builder(this, channelId)
				.setContentTitle(getString(R.string.downloading))
				.setContentText(title)
				.setOngoing(true)
				.setOnlyAlertOnce(true)
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), android.R.drawable.stat_sys_download))
				.setChannelId(getPackageName())
				.build();
		final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// version 26
			NotificationChannel channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}
		notificationManager.notify(idNotification.hashCode(), notification);
	}

	/**
	 * Subclasses post this when the service result is not a success.
	 */
	protected void showServerErrorNotification(String idNotification) {
		final Notification notification = new NotificationCompat.Builder(this, channelId)
				.setContentTitle(getString(R.string.error))
				.setContentText(getString(R.string.server_error))
				.setOngoing(true)
				.setOnlyAlertOnce(true)
				.setAutoCancel(true)
				.setSmallIcon(android.R.drawable.stat_notify_error)
				.setLargeIcon(BitmapFactory.decodeResource(getResources(), android.R.drawable.stat_notify_error))
				.setChannelId(getPackageName())
				.build();
		final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// version 26
			NotificationChannel channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
			notificationManager.createNotificationChannel(channel);
		}
		notificationManager.notify(idNotification.hashCode(), notification);
	}

	/**
	 * Decodes the Base64 data (flag 0 is Base64.DEFAULT) and writes it to title + ".pdf" in the
	 * app's external Downloads folder. Returns that file, or null when the folder cannot be
	 * created or the write fails.
	 */
	protected File savePdf(String title, String data) {
		byte[] pdfAsBytes = Base64.decode(data, 0);
		final File downloadsFolder = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		// Null is returned when the folder does not exist and mkdir cannot create it.
		if (downloadsFolder != null && (!downloadsFolder.exists() && !downloadsFolder.mkdir())) {
			return null;
		}
		final File file = new File(downloadsFolder, title + ".pdf");
		// An existing file with this name is returned unchanged and the new bytes are discarded,
		// so downloading "Factura 123" a second time reuses the first file.
		if (file.exists()) {
			return file;
		} else {
			try {
				// Append mode would matter only for an existing file, which this branch never
				// reaches, so the file holds exactly the decoded bytes.
				FileOutputStream out = new FileOutputStream(file, true);
				out.write(pdfAsBytes);
				out.flush();
				out.close();
				return file;
			} catch (IOException e) {
				app.logging.Logger.error(e);
				// Removes the partial file so the exists() check above never later returns a
				// truncated PDF as a finished one.
				file.delete();
			}
		}
		return null;
	}

	@Override
	public void onCreate() {
		// Injection must follow super.onCreate. A Service's onCreate runs before any intent
		// reaches onHandleIntent, so downloadRepository is set in time.
		super.onCreate();
		((MyEnelApplication) getApplication())
				.getApplicationComponent()
				.inject(this);
	}
}
