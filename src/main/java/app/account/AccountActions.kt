package app.account

/**
 * What an account form asks of its view model: its state, the field checks, and deleting the
 * account.
 */
interface AccountActions {
    val uiModel: AccountUiModel

    fun isValidTaxId(input: String?): Boolean

    fun isValidLastName(input: String?): Boolean

    fun isValidFirstName(input: String?): Boolean

    fun deleteAccount()
}
