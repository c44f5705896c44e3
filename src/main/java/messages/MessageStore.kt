/*
 * postValue hands the message to the main thread; if several arrive before it runs, observers get
 * only the last.
 */
package messages

import androidx.lifecycle.MutableLiveData
import com.melnetro.myenel.notifications.EnelPushMessage

/**
 * The last push message received, for the screen that shows it in the app; it may be added from
 * any thread.
 */
class MessageStore : MutableLiveData<EnelPushMessage>() {

    fun add(message: EnelPushMessage) {
        postValue(message)
    }
}
