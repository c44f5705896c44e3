/*
 * Most members are abstract; state returns uiModel, and the three change defaults only run the
 * matching check and drop its Boolean, so any error display has to come from the implementation's
 * isValid methods.
 */
package app.account

/**
 * What an account form asks of its view model: its state, the field checks (also as the user
 * types), submit, the identifier to send, and deleting the account.
 */
interface AccountActions {
    val uiModel: AccountUiModel

    fun state(): AccountUiModel = uiModel

    fun isValidTaxId(input: String?): Boolean

    fun isValidLastName(input: String?): Boolean

    fun isValidFirstName(input: String?): Boolean

    fun onFirstNameChanged(value: String) {
        isValidFirstName(value)
    }

    fun onLastNameChanged(value: String) {
        isValidLastName(value)
    }

    fun onCnpChanged(value: String) {
        isValidTaxId(value)
    }

    /** The CNP or CUI to send. */
    fun cnp(): String?

    fun submit()

    fun deleteAccount()
}
