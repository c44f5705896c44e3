/*
 * Holds the LiveData of the account-info form and gives the view models several names for the same
 * holders. Each alias getter returns one of the declared fields, so a write through any alias
 * reaches every observer of that field. reset() returns the form to its empty state and finishes
 * by calling clear(), which drops only the errors, the pending profile event and the loading flag.
 * The validateLength() extension turns absent text into length 0: null gives 0 and "Ana" gives 3.
 */
package app.account

import androidx.lifecycle.MutableLiveData
import app.viewmodel.BaseViewModel

/**
 * State of a form that edits the account's names and tax id (dialog_update_info_client): the three
 * fields, their hints and errors, the identifier's input type and lock, whether the account has
 * electronic invoices, and what just happened to the profile. The view models name some of these
 * values in their own words; those names point at the same LiveData.
 */
open class AccountUiModel : BaseViewModel() {
    val firstName = MutableLiveData<String?>()
    val lastName = MutableLiveData<String?>()
    val secondName = MutableLiveData<String?>()
    val firstNameHint = MutableLiveData<String?>()
    val lastNameHint = MutableLiveData<String?>()
    val secondNameHint = MutableLiveData<String?>()
    val firstNameError = MutableLiveData<String?>()
    val lastNameError = MutableLiveData<String?>()
    val taxIdError = MutableLiveData<String?>()
    val firstInputType = MutableLiveData<Int>()
    val firstInputIsEnabled = MutableLiveData<Boolean>()
    val thirdInputIsVisible = MutableLiveData<Boolean>()
    val hasElectronicInvoice = MutableLiveData<Boolean>()
    val isPersonal = MutableLiveData<Boolean>()
    val isIdentifierMissing = MutableLiveData<Boolean>()
    val profileEvent = MutableLiveData<ProfileEvent?>()

    // The identifier (CNP or CUI) is the second field.
    val identifier: MutableLiveData<String?> get() = secondName
    /**
     * Aliases create nothing new: personalId, identifier and secondName are one object, so a value
     * posted through any of them is seen by all their observers.
     */
    val personalId: MutableLiveData<String?> get() = secondName
    val documentLabel: MutableLiveData<String?> get() = secondNameHint
    val personalIdHint: MutableLiveData<String?> get() = secondNameHint
    val secondNameError: MutableLiveData<String?> get() = taxIdError
    val documentType: MutableLiveData<Int> get() = firstInputType
    val personalIdType: MutableLiveData<Int> get() = firstInputType
    val isIdentifierEditable: MutableLiveData<Boolean> get() = firstInputIsEnabled
    val personalIdEditable: MutableLiveData<Boolean> get() = firstInputIsEnabled
    val useEnteredPersonalId: MutableLiveData<Boolean> get() = isIdentifierMissing
    /**
     * namesReversed reads and writes isPersonal itself.
     */
    val namesReversed: MutableLiveData<Boolean> get() = isPersonal
    val firstFieldHint: MutableLiveData<String?> get() = firstNameHint
    val secondFieldHint: MutableLiveData<String?> get() = lastNameHint
    val titleVisible: MutableLiveData<Boolean> get() = hasElectronicInvoice
    /**
     * isLoading is the inherited loading holder under another name.
     */
    val isLoading: MutableLiveData<Boolean> get() = loading
    val event: MutableLiveData<ProfileEvent?> get() = profileEvent

    /**
     * These forward to holders kept by BaseViewModel, while invoiceReminder and profileEvents
     * return this model's own fields.
     */
    fun showErrorDialog() = showMessage()
    fun errorMessage() = message()
    fun invoiceReminder() = hasElectronicInvoice
    fun profileEvents() = profileEvent

    /** Back to the empty form: every value cleared, all three fields shown. */
    fun reset() {
        // message() is set to null together with the texts, so an earlier message is not kept
        // after the reset.
        listOf(firstName, lastName, secondName, firstNameHint, lastNameHint, secondNameHint,
            message()).forEach { it.value = null }
        listOf(firstInputIsEnabled, hasElectronicInvoice, isPersonal, isIdentifierMissing,
            showMessage()).forEach { it.value = false }
        thirdInputIsVisible.value = true
        // The input type is cleared to null rather than set to a default, so observers receive
        // null until a view model sets it.
        firstInputType.value = null
        clear()
    }

    /**
     * Keeps the typed values and hints, so errors and the last event can be dropped without
     * emptying the form.
     */
    fun clear() {
        firstNameError.value = null
        lastNameError.value = null
        taxIdError.value = null
        // The event must be set to null because LiveData hands its last value to every new
        // observer; otherwise a re-attached screen would receive the old PROFILE_UPDATED or
        // ACCOUNT_DELETED again.
        profileEvent.value = null
        loading.value = false
    }
}

/** Length of the text, 0 for none. */
fun String?.validateLength(): Int = this?.length ?: 0
