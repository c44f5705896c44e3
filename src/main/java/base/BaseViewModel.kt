package base

import androidx.lifecycle.MutableLiveData

/**
 * What every screen's UI model shows around a use case: the progress, the content once loaded, and
 * an alert with the error's message.
 */
open class BaseViewModel {
    val loading = MutableLiveData(false)
    val contentVisible = MutableLiveData(false)
    val showAlert = MutableLiveData(false)
    val alertMessage = MutableLiveData<String?>()
}
