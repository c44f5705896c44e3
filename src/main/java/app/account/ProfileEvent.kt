/*
 * The two outcomes an account form reports through profileEvent: a saved profile or a deleted
 * account.
 */
package app.account

enum class ProfileEvent {
    PROFILE_UPDATED,
    ACCOUNT_DELETED
}
