package app.account

/**
 * What the update-info dialog asks of its view model: the form state, field checks as the user
 * types, submit, the identifier to send and account deletion.
 */
interface AccountActions {
    val uiModel: AccountUiModel

    fun state(): AccountUiModel = uiModel

    fun isValidTaxId(input: String?): Boolean

    fun isValidFirstName(input: String?): Boolean

    fun isValidLastName(input: String?): Boolean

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
