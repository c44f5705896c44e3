package app.otp;

import otp.OtpPurpose;
import otp.OtpRequest;

/**
 * What a contact dialog asks of its view model: the stored contacts, the typed one and its check,
 * the one-time code request, and what follows a validated code.
 */
public interface OtpContract {
    DialogHandler getUiModel();

    String getContact();

    String getEmail();

    String getPhoneNumber();

    OtpPurpose getType();

    boolean isCredentialRequired();

    String getCredentialMessage();

    boolean isEditable();

    boolean validateContact();

    OtpRequest getOtpArguments();

    void onContinue();

    void submitOtp(String otpCode, String verificationId);

    void deleteAccount();
}
