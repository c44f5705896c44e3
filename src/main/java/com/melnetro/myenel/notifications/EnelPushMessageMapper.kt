package com.melnetro.myenel.notifications

import com.google.firebase.messaging.RemoteMessage

/**
 * Notification fields come from getNotification(), which may be null; routing fields come from the
 * data map under one-letter keys. A non-numeric "t" makes toLong throw.
 */
fun EnelPushMessage.Companion.fromRemoteMessage(remoteMessage: RemoteMessage) = EnelPushMessage(
    deviceId = remoteMessage.from,
    body = remoteMessage.notification?.body,
    title = remoteMessage.notification?.title,
    sound = remoteMessage.notification?.sound,
    messageId = remoteMessage.data["m"],
    userId = remoteMessage.data["u"],
    screenId = remoteMessage.data["s"],
    objective = remoteMessage.data["o"],
    timestamp = remoteMessage.data["t"]?.toLong(),
    consumptionLocationId = remoteMessage.data["l"],
    invoiceId = remoteMessage.data["f"],
    eneltel = remoteMessage.data["e"],
    alertId = remoteMessage.data["a"]
)
