/*
 * Renaming a constant changes the contactType value the server receives.
 */
package otp

/** Where the one-time code goes; its name is sent as GetOtp's contactType. */
enum class ContactType {
    EMAIL,
    PHONE
}
