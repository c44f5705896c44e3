package app.authentication

/**
 * Posted after the profile's names and personal id were updated.
 */
class ProfileChangedEvent(val firstName: String?, val lastName: String?, val cnp: String?)
