/*
 * Keeps this device's push token registered with the backend and turns incoming push messages into
 * either an in-app entry or a system notification. registerToken and disconnect both end in
 * registerDevice, which saves the token only after the server call completes; connect sends the
 * stored id for unregistration and clears it on success. The stored id in SessionRepository is the
 * shared state: it decides whether a new token is sent and whether connect has anything to send.
 * Subclasses supply setListener, which disconnect uses to get the current token.
 */
package com.melnetro.myenel.notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import extensions.isEnabledInContext
import app.session.SessionRepository
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.ServiceCalls
import com.melnetro.myenel.common.service.requests.RegisterDeviceRequest
import com.melnetro.myenel.common.service.requests.UnregisterDeviceRequest
import com.melnetro.myenel.main.SplashScreenActivity
import app.logging.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import app.analytics2.AnalyticsTracker
import app.analytics2.ActionEvent
import app.view.util.emptyNameOf

abstract class BaseNotificationManager(
    private val context: Context,
    private val storage: SessionRepository,
    private val analytics: AnalyticsTracker,
    private val pushMessageNotifier: PushMessageNotifier
) : MessagingController {

    /**
     * Does nothing below API 26. The channel with this id is deleted before the high-importance
     * one is created.
     */
    private fun createChannel(channelId: String, channelName: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager
            notificationManager.deleteNotificationChannel(channelId)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * The subscription is not kept. The token is saved only on completion, so after a failure the
     * old stored id remains and a later registerToken with this token tries again. Errors are
     * logged and then turned into completion, so the bare subscribe() never receives one.
     */
    private fun registerDevice(refreshedToken: String) {
        val registerDevice = RegisterDeviceRequest()
        registerDevice.deviceId = refreshedToken
        ServiceCalls.callWithRetry(storage, ApiOperation.RegisterDevice, registerDevice)
            .doOnComplete { saveToken(refreshedToken) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(RegisterErrorLogger)
            .onErrorComplete()
            .subscribe()
    }

    private fun saveToken(token: String) {
        storage.savePropertyRegId(token)
    }

    private fun clearStoredDevice() {
        storage.clearPropertyRegId()
    }

    private fun showNotification(title: String, body: String, message: EnelPushMessage) {
        val intent = Intent(this.context, SplashScreenActivity::class.java)
        // parsePushMessage looks up this same key.
        intent.putExtra("notification", message)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Intent equality ignores extras, so a unique action keeps getActivity with request code 0
        // from matching an existing PendingIntent that holds an older message.
        intent.action = System.currentTimeMillis().toString()
        val flags = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
        val pendingIntent = PendingIntent.getActivity(this.context, 0, intent, flags)
        val largeImg = BitmapFactory.decodeResource(
            this.context.resources,
            R.drawable.ic_launcher
        )
        val channelId = this.context.getString(R.string.default_notification_channel_id)
        val notificationBuilder = NotificationCompat.Builder(this.context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setLargeIcon(largeImg)
            .setContentTitle(title)
            .setContentText(body)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        // The same title and body give the same id, so a repeat replaces the shown notification.
        // Because the two are joined, title "Bill" with body "Due" and title "BillDue" with an
        // empty body share an id.
        val notificationHash = "$title$body".hashCode()
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.notify(notificationHash, notificationBuilder.build())
    }

    /**
     * Null, empty and whitespace-only ids all count as no id.
     */
    private fun hasDeviceId() = !storage.propertyRegId.orEmpty().isBlank()

    override fun registerToken(token: String) {
        Logger.debug("Refreshed token: %s", token)
        // Skipped when no user token is present or the token equals the saved one.
        if (storage.userToken != null && token != storage.propertyRegId)
            registerDevice(token)
    }

    /**
     * Only recreates the default channel from string resources; no server call, no change to the
     * stored id.
     */
    override fun unregisterToken() {
        val channelId = context.getString(R.string.default_notification_channel_id)
        val channelName = context.getString(R.string.channel_name)
        this.createChannel(channelId, channelName)
    }

    /**
     * Nothing here subscribes, so the caller must, and no schedulers are set. Failures are logged
     * and completed, leaving the stored id in place.
     */
    override fun connect(): Completable {
        return if (hasDeviceId()) {
            val unregisterDevice = UnregisterDeviceRequest()
            unregisterDevice.deviceId = storage.propertyRegId
            ServiceCalls
                .callWithRetry(storage, ApiOperation.UnregisterDevice, unregisterDevice)
                .doOnComplete { clearStoredDevice() }
                .doOnError(UnregisterErrorLogger)
                .onErrorComplete()
        } else {
            Completable.complete()
        }
    }

    override fun disconnect() {
        // Registers the fetched token without registerToken's user-token and same-token checks;
        // null is ignored.
        setListener(object : MessageCallback {
            override fun onMessage(regId: String?) {
                regId?.let { registerDevice(it) }
            }
        })
    }

    override fun parsePushMessage(bundle: Bundle): EnelPushMessage? =
        if (bundle.containsKey("notification")) bundle.getParcelable("notification") else null

    override fun showPushNotification(message: EnelPushMessage) {
        Logger.debug("OnMessageReceived")

        val title = message.title ?: String.emptyNameOf()
        val body = message.body ?: String.emptyNameOf()
        // When true, no system notification is posted.
        if (context.isEnabledInContext()) {
            pushMessageNotifier.show(message)
        } else {
            showNotification(title, body, message)
        }

        // Tracked in both branches.
        analytics.track(
            ActionEvent(
                name = "NotificationReceived",
                params = mapOf("messageId" to (message.messageId ?: String.emptyNameOf())),
            )
        )
    }

    private object RegisterErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Logger.error(throwable)
        }
    }

    private object UnregisterErrorLogger : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            Logger.error(throwable)
        }
    }
}
