/*
 * A mutable holder, filled field by field and passed whole to the dialog because it is
 * Serializable. purpose is lateinit, so reading it before it is set throws; the other fields start
 * null, empty or false.
 */
package otp

import java.io.Serializable

/**
 * What ValidateOtpDialog asks a code for: its purpose, the contact the code goes to and its type,
 * the account's username, and the dialog's title and message.
 */
class OtpRequest : Serializable {
    lateinit var purpose: OtpPurpose
    var contact: String? = null
    var displayContact: String? = null
    var contactType: ContactType? = null
    /** Empty where there is no account yet (registration): GetOtpRequest requires the element. */
    var username: String? = ""
    var allowResend: Boolean = false
    /** The code was checked elsewhere: the dialog hands it on without VerifyOtp. */
    var alreadyVerified: Boolean = false
    var title: String? = null
    var message: String? = null
}
