package otp;

/**
 * The process a one-time code is requested for; its name is sent as GetOtp's process.
 */
public enum OtpPurpose {
    REGISTRATION,
    RESET_PASSWORD,
    CHANGE_USERNAME,
    MIGRATION
}
