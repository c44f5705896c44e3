package account.associate

/**
 * Posted when associating a slave account with a master account ends; the master's password and
 * the exuid are null when it failed.
 */
class AccountAssociationEvent(
    val slaveUsername: String?,
    val password: String?,
    val masterUsername: String?,
    val masterPassword: String?,
    val exuid: String?,
    val isSuccess: Boolean
)
