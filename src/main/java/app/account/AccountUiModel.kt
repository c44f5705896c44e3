package app.account

import androidx.lifecycle.MutableLiveData
import app.viewmodel.BaseViewModel

/**
 * State of a form that edits the account's names and tax id: the error under each field, whether
 * the account has electronic invoices, and what just happened to the profile.
 */
open class AccountUiModel : BaseViewModel() {
    val firstNameError = MutableLiveData<String?>()
    val lastNameError = MutableLiveData<String?>()
    val taxIdError = MutableLiveData<String?>()
    val hasElectronicInvoice = MutableLiveData<Boolean>()
    val profileEvent = MutableLiveData<ProfileEvent?>()

    fun clear() {
        firstNameError.value = null
        lastNameError.value = null
        taxIdError.value = null
        profileEvent.value = null
        loading.value = false
    }
}

/** Length of the text, 0 for none. */
fun String?.validateLength(): Int = this?.length ?: 0
