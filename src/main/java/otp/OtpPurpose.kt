/*
 * Renaming a constant changes the process value the server receives.
 */
package otp

/** Why a one-time code is asked for; its name is sent as GetOtp's process. */
enum class OtpPurpose {
    RESET_PASSWORD,
    REGISTRATION,
    CHANGE_USERNAME,
    MIGRATION
}
