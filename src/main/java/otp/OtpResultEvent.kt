package otp

import com.melnetro.myenel.common.service.responses.Fault

/**
 * Posted when the OTP dialog ends: the validated code and its verification id on success, the
 * fault (if any) otherwise.
 */
class OtpResultEvent(
    val isSuccessful: Boolean,
    val code: String?,
    val verificationId: String?,
    val fault: Fault?
)
