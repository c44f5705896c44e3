package app.authentication

/**
 * Posted by the migration form with the name and CNP/CUI the user confirmed; the login screen goes
 * on with the migration accounts for that id.
 */
class ProfileUpdateRequest(val firstName: String, val lastName: String, val cnp: String)
