/*
 * Carries the email and phone number that are posted after OTP validation.
 */
package app.contact

data class CollectUsernameEvent(val emailAddress: String, val phoneNumber: String)
