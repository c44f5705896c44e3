/*
 * Downloads one file from a URL string into the app's external downloads folder, on the worker
 * thread of an IntentService, which handles queued intents one at a time. start packs the URL into
 * an intent, and onHandleIntent passes a non-empty URL to downloadFile. downloadFile prepares the
 * target file, shows a progress notification and streams the bytes. It then removes the
 * notification and registers the file with the system DownloadManager, announcing each stage
 * through local broadcasts with a "filePath" extra. Every notification for one download uses the
 * id url.hashCode(), so each later call replaces or removes the earlier one.
 */
package com.melnetro.myenel.account.consents;

import android.app.DownloadManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.app.NotificationCompat;

import com.melnetro.myenel.R;
import com.melnetro.myenel.payments.BaseDownloadService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class DownloadPdfService extends IntentService {

    public static final String ACTION_DOWNLOAD_START = "com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_START";
    public static final String ACTION_DOWNLOAD_COMPLETE = "com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_COMPLETE";
    public static final String ACTION_DOWNLOAD_ERROR = "com.melnetro.myenel.currentAccount.consents.DownloadPdfService.ACTION_DOWNLOAD_ERROR";
    public static final String workerName = "DownloadPdfService";

    public DownloadPdfService() {
        super(workerName);
    }

    /**
     * The URL travels under the "url" extra, the key onHandleIntent reads.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, DownloadPdfService.class);
        intent.putExtra("url", url);
        context.startService(intent);
    }

    protected void cancelNotification(final String uniqueReference) {

        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses the same id as both notify calls, so it removes whichever of them is showing for
        // that URL.
        mNotifyMgr.cancel(uniqueReference.hashCode());
    }

    protected void showErrorNotification(final String uniqueReference) {
        // setChannelId below replaces the channel given to the builder with the package name,
        // which is the channel created further down on Android O and later.
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(DownloadPdfService.this, BaseDownloadService.channelId)
                .setContentTitle(getString(R.string.error))
                .setContentText(getString(R.string.download_incomplete))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), android.R.drawable.stat_notify_error))
                .setChannelId(getPackageName());

        Notification notification = builder.build();

        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channel creation repeats on every call; for an id that already exists Android keeps that
        // channel instead of adding a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyMgr.createNotificationChannel(channel);
        }

        // Shares the progress notification's id, so on failure the error notification takes its
        // place.
        mNotifyMgr.notify(uniqueReference.hashCode(), notification);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String url = intent.getStringExtra("url");
            // A null intent or an absent or empty URL is dropped with no broadcast or
            // notification.
            if (!TextUtils.isEmpty(url)) {
                downloadFile(url);
            }
        }
    }

    protected void showProgressNotification(String title, final String uniqueReference) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(DownloadPdfService.this, BaseDownloadService.channelId)
                .setContentTitle(getString(R.string.downloading))
                .setContentText(title)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), android.R.drawable.stat_sys_download))
                .setChannelId(getPackageName());
        Notification notification = builder.build();

        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getPackageName(), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            mNotifyMgr.createNotificationChannel(channel);
        }

        mNotifyMgr.notify(uniqueReference.hashCode(), notification);
    }

    private void downloadFile(String url) {
        File file;
        try {
            // A failure in prepareFile, the network read or the write ends in the catch block with
            // an error notification and a broadcast whose filePath is null. A malformed URL lands
            // there too, since MalformedURLException is an IOException.
            file = prepareFile(url);

            broadcastAction(ACTION_DOWNLOAD_START, file.getPath());

            showProgressNotification(file.getName(), url);

            writeUrlToFile(url, file);

            // The progress notification is removed before the completion broadcast, and the file
            // is registered with DownloadManager only after listeners have been told.
            cancelNotification(url);

            broadcastAction(ACTION_DOWNLOAD_COMPLETE, file.getPath());

            addToDownloads(file);

        } catch (IOException e) {
            showErrorNotification(url);
            // Any partly written file is left on disk.
            broadcastAction(ACTION_DOWNLOAD_ERROR, null);
        }
    }

    private void writeUrlToFile(String url, File file) throws IOException {
        BufferedInputStream in = null;
        FileOutputStream fout = null;
        try {
            in = new BufferedInputStream(new URL(url).openStream());
            fout = new FileOutputStream(file);

            // Copies in 1024-byte chunks; read may return fewer bytes than asked and -1 at end of
            // stream, so only count bytes are written each pass.
            final byte[] data = new byte[1024];
            int count;
            while ((count = in.read(data, 0, 1024)) != -1) {
                fout.write(data, 0, count);
            }
        } finally {
            // Runs even when the copy throws, and the exception still reaches downloadFile.
            if (in != null) {
                in.close();
            }
            if (fout != null) {
                fout.close();
            }
        }
    }

    private File prepareFile(String url) throws IOException {
        // The name is everything after the last '/', any query text included; a path ending in
        // "docs/acord.pdf" gives "acord.pdf".
        String fileName = url.substring(url.lastIndexOf('/') + 1);
        final File dir = this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // mkdir creates only the last folder level, and a failure to create it is reported as an
        // IOException.
        if (dir != null && !dir.exists()) {
            if (!dir.mkdir()) {
                throw new IOException("Cannot create download directory");
            }
        }
        File file = new File(dir, fileName);
        // An existing file of that name is reused and the FileOutputStream in writeUrlToFile
        // truncates it, so a repeat download overwrites the earlier copy.
        if (!file.exists() && !file.createNewFile()) {
            throw new IOException("Cannot create download file");
        }
        return file;
    }

    private String getMimeType(final File file) {
        // Passes only the text from the last '.' onward, such as ".pdf", which
        // getFileExtensionFromUrl reduces to "pdf".
        final String fileExtension = MimeTypeMap.getFileExtensionFromUrl(
                file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf(".")));
        final String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension);
        return mimeType == null ? "*/*" : mimeType;
    }

    private void addToDownloads(final File file) {
        final DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // Uses the file name as both title and description, marks the file scannable by the media
        // scanner and asks DownloadManager to show its own notification.
        dm.addCompletedDownload(file.getName(), file.getName(),
                true, getMimeType(file), file.getAbsolutePath(), file.length(), true);
    }

    private void broadcastAction(final String action, final String filePath) {
        final Intent intent = new Intent(action);
        intent.putExtra("filePath", filePath);
        // Local broadcasts stay inside this app's process, so only in-app receivers registered for
        // these actions see them.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
