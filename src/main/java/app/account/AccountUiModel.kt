package app.account

import androidx.lifecycle.MutableLiveData

/**
 * State of the update-info dialog (dialog_update_info_client): the three fields, their hints and
 * errors, the identifier's input type and lock, loading, the error dialog and the profile events.
 * The view models name some of these values in their own words; those names point at the same
 * LiveData.
 */
class AccountUiModel {
    val firstName = MutableLiveData<String?>()
    val lastName = MutableLiveData<String?>()
    val secondName = MutableLiveData<String?>()
    val firstNameHint = MutableLiveData<String?>()
    val lastNameHint = MutableLiveData<String?>()
    val secondNameHint = MutableLiveData<String?>()
    val firstNameError = MutableLiveData<String?>()
    val lastNameError = MutableLiveData<String?>()
    val secondNameError = MutableLiveData<String?>()
    val firstInputType = MutableLiveData<Int>()
    val firstInputIsEnabled = MutableLiveData<Boolean>()
    val thirdInputIsVisible = MutableLiveData<Boolean>()
    val titleVisible = MutableLiveData<Boolean>()
    val isLoading = MutableLiveData<Boolean>()
    val isPersonal = MutableLiveData<Boolean>()
    val isIdentifierMissing = MutableLiveData<Boolean>()
    val profileEvent = MutableLiveData<ProfileEvent?>()
    private val showErrorDialog = MutableLiveData<Boolean>()
    private val errorMessage = MutableLiveData<String?>()

    // The identifier (CNP or CUI) is the second field.
    val identifier: MutableLiveData<String?> get() = secondName
    val personalId: MutableLiveData<String?> get() = secondName
    val documentLabel: MutableLiveData<String?> get() = secondNameHint
    val personalIdHint: MutableLiveData<String?> get() = secondNameHint
    val taxIdError: MutableLiveData<String?> get() = secondNameError
    val documentType: MutableLiveData<Int> get() = firstInputType
    val personalIdType: MutableLiveData<Int> get() = firstInputType
    val isIdentifierEditable: MutableLiveData<Boolean> get() = firstInputIsEnabled
    val personalIdEditable: MutableLiveData<Boolean> get() = firstInputIsEnabled
    val useEnteredPersonalId: MutableLiveData<Boolean> get() = isIdentifierMissing
    val namesReversed: MutableLiveData<Boolean> get() = isPersonal
    val firstFieldHint: MutableLiveData<String?> get() = firstNameHint
    val secondFieldHint: MutableLiveData<String?> get() = lastNameHint
    val hasElectronicInvoice: MutableLiveData<Boolean> get() = titleVisible
    val loading: MutableLiveData<Boolean> get() = isLoading
    val event: MutableLiveData<ProfileEvent?> get() = profileEvent

    fun showErrorDialog() = showErrorDialog
    fun errorMessage() = errorMessage
    fun invoiceReminder() = titleVisible
    fun profileEvents() = profileEvent

    /** Back to the empty form: every value cleared, all three fields shown. */
    fun reset() {
        listOf(firstName, lastName, secondName, firstNameHint, lastNameHint, secondNameHint,
            firstNameError, lastNameError, secondNameError, errorMessage).forEach { it.value = null }
        listOf(firstInputIsEnabled, titleVisible, isLoading, isPersonal, isIdentifierMissing,
            showErrorDialog).forEach { it.value = false }
        thirdInputIsVisible.value = true
        firstInputType.value = null
        profileEvent.value = null
    }

    fun clear() = reset()
}
