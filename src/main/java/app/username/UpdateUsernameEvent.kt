/*
 * Bus event carrying the validated contact as the new username, which may be null.
 */
package app.username

data class UpdateUsernameEvent(val username: String?)
