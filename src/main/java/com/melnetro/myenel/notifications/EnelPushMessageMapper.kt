package com.melnetro.myenel.notifications

import com.google.firebase.messaging.RemoteMessage

/**
 * Notification fields come from V(), which may be null; routing fields come from the G() data map
 * under one-letter keys. A non-numeric "t" makes toLong throw.
 */
fun EnelPushMessage.Companion.fromRemoteMessage(remoteMessage: RemoteMessage) = EnelPushMessage(
    deviceId = remoteMessage.f0(),
    body = remoteMessage.V()?.a(),
    title = remoteMessage.V()?.d(),
    sound = remoteMessage.V()?.c(),
    messageId = remoteMessage.G()["m"],
    userId = remoteMessage.G()["u"],
    screenId = remoteMessage.G()["s"],
    objective = remoteMessage.G()["o"],
    timestamp = remoteMessage.G()["t"]?.toLong(),
    consumptionLocationId = remoteMessage.G()["l"],
    invoiceId = remoteMessage.G()["f"],
    eneltel = remoteMessage.G()["e"],
    alertId = remoteMessage.G()["a"]
)
