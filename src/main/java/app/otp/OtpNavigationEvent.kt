package app.otp

enum class OtpNavigationEvent {
    VALIDATE_OTP_CODE,
    PROFILE_UPDATED,
    ACCOUNT_DELETED
}
