package otp;

import java.io.Serializable;

/**
 * What ValidateOtpDialog needs to request and check a code; it travels in the dialog's arguments.
 * contact receives the code and is checked as free for the account; username is the user's
 * current login.
 */
public class OtpRequest implements Serializable {
    public OtpPurpose purpose;
    public String contact;
    public ContactType contactType;
    public String username;
    public boolean allowRetry;
    public boolean alreadyVerified;
    public String title;
    public String message;
}
