package app.authentication

/**
 * The names and personal id a legacy user gave in MigrateUserDialog, for the migration to use.
 */
class ProfileUpdateRequest(val firstName: String, val lastName: String, val cnp: String)
