package otp;

/**
 * Where a one-time code goes; its name is sent as GetOtp's contactType.
 */
public enum ContactType {
    EMAIL,
    PHONE
}
