/*
 * Collects shown messages in a MessageStore owned by each instance.
 */
package com.melnetro.myenel.notifications

import messages.MessageStore

class PushMessageNotifier {
    val store = MessageStore()

    fun show(message: EnelPushMessage) {
        store.add(message)
    }
}
