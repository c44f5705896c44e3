/*
 * Firebase entry point that hands new tokens and incoming messages to the injected
 * MessagingController.
 */
package com.melnetro.myenel.notifications

import app.extensions.getAppComponent
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject

class EnelMessagingService : FirebaseMessagingService() {
    @Inject
    internal lateinit var pushNotificationManager: MessagingController

    public override fun onCreate() {
        super.onCreate()
        // Injection has to run before any callback, because reading the lateinit controller
        // earlier throws.
        application.getAppComponent().inject(this)
    }

    public override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Throws if the "t" data value is not numeric.
        val msg = EnelPushMessage.fromRemoteMessage(message)
        pushNotificationManager.showPushNotification(msg)
    }

    public override fun onNewToken(token: String) = pushNotificationManager.registerToken(token)
}
