package account.associate

/**
 * Posted when associating an account ends; the exuid is null when it failed.
 */
class AssociatedEvent(val username: String?, val exuid: String?, val isSuccess: Boolean)
