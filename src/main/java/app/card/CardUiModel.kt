/*
 * LiveData fields that the card dialog observes, built on BaseViewModel. showAlert and
 * alertMessage are getters that forward to the base class's showMessage() and message() on every
 * read.
 */
package app.card

import androidx.lifecycle.MutableLiveData
import app.viewmodel.BaseViewModel

/**
 * The card details dialog's fields: the card number and expiry shown, the name typed with its
 * error, and the outcome of a change.
 */
class CardUiModel : BaseViewModel() {
    val labelText = MutableLiveData<String>()
    val valueText = MutableLiveData<String>()
    val inputText = MutableLiveData<String>()
    val inputError = MutableLiveData<String>()
    val cardStatus = MutableLiveData<CardStatus?>()
    val showAlert get() = showMessage()
    val alertMessage get() = message()

    /**
     * Starts the dialog afresh: no outcome, no error, no alert, nothing loading.
     */
    fun emitState() {
        // Null, not a value, means no outcome yet.
        cardStatus.value = null
        inputError.value = ""
        showAlert.value = false
        // loading comes from BaseViewModel.
        loading.value = false
    }
}
