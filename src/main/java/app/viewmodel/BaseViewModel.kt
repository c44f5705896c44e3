package app.viewmodel

import androidx.lifecycle.MutableLiveData

/**
 * What every screen's ui model holds besides its own fields: whether a use case is running, and a
 * message for the screen to show.
 */
open class BaseViewModel {
    val loading = MutableLiveData<Boolean>()
    val contentVisible = MutableLiveData<Boolean>()
    private val message = MutableLiveData<String?>()
    private val showMessage = MutableLiveData<Boolean>()

    fun message(): MutableLiveData<String?> = message

    fun showMessage(): MutableLiveData<Boolean> = showMessage
}
