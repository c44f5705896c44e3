/*
 * Collects whichever contact detail the session lacks, checking the phone number first and then
 * the email, and drives a dialog through one shared DialogHandler. updateLabels sets the hint,
 * input type, message and negative button from the stored phone and email. onContinue validates
 * the typed text and, if it is valid, runs the attribute use case, whose completion callback emits
 * the navigation event to the OTP code screen. getOtpArguments packs the typed contact, display
 * contact, contact type and texts into an OtpRequest.
 */
package app.otp

import android.text.InputType
import androidx.lifecycle.ViewModel
import app.session.SessionRepository
import com.melnetro.myenel.R
import com.melnetro.myenel.common.rxusecase.ValidateCfeAttributesUseCase
import com.melnetro.myenel.common.utils.AccountTextUtils
import com.melnetro.myenel.common.utils.ValidationResult
import observers.BaseUseCaseObserver
import otp.ContactType
import otp.OtpRequest
import app.common.ui.StringProvider

abstract class ValidateContactViewModel(
        val stringProvider: StringProvider,
        val storage: SessionRepository,
        private val validateCFEAttributesUseCase: ValidateCfeAttributesUseCase,
) : ViewModel(), OtpContract {

    /**
     * One handler is shared by the dialog state and by every callback built here, so use-case
     * results write to the same values the view reads.
     */
    private val uiModel = DialogHandler()

    override fun getUiModel() = uiModel

    /**
     * Picks the message by the first blank stored value. A blank phone gives the SMS message, a
     * blank email with a stored phone gives the email message, and null is returned when both are
     * stored.
     */
    private fun buildMessage(): String? {

        val phoneNumber = getPhoneNumber()
        if (phoneNumber.isNullOrBlank()) {
            return stringProvider[R.string.validate_otp_code_by_sms_message]
        }
        val email = getEmail()
        if (email.isNullOrBlank()) {
            return stringProvider[R.string.validate_otp_code_by_email_message]
        }

        return null
    }

    /**
     * Unlike the other helpers, this returns a stored non-blank value: the phone first, then the
     * email, or null when both are blank.
     */
    protected fun getDisplayContact(): String? {
        val phoneNumber = getPhoneNumber()
        if (!phoneNumber.isNullOrBlank()) {
            return getPhoneNumber()
        }
        val email = getEmail()
        if (!email.isNullOrBlank()) {
            return getEmail()
        }
        return null
    }


    /**
     * Follows the same order as buildMessage. A blank stored phone gives PHONE, a blank email with
     * a stored phone gives EMAIL, and null is returned when both are present.
     */
    protected fun getContactType(): ContactType? {
        val phoneNumber = getPhoneNumber()
        if (phoneNumber.isNullOrBlank()) {
            return ContactType.PHONE
        }
        val email = getEmail()
        if (email.isNullOrBlank()) {
            return ContactType.EMAIL
        }
        return null
    }

    /**
     * The phone takes precedence. With no stored phone the field asks for a phone number, and with
     * a phone but no email it asks for an email. With both stored, the hint and input type keep
     * their earlier values.
     */
    fun updateLabels() {

        val phoneNumber = getPhoneNumber()

        if (phoneNumber.isNullOrBlank()) {
            getUiModel().getUsernameHint().value = stringProvider[R.string.mobile_phone_number]
            getUiModel().getInputType().value = InputType.TYPE_CLASS_PHONE
        } else {
            val email = getEmail()
            if (email.isNullOrBlank()) {
                getUiModel().getUsernameHint().value = stringProvider[R.string.email]
                getUiModel().getInputType().value = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            }
        }

        getUiModel().getMessage().value = getCredentialMessage()

        // A required credential offers "later" instead of "cancel".
        if (!isCredentialRequired()) {
            getUiModel().getNegativeText().value = stringProvider[R.string.cancel]
        } else {
            getUiModel().getNegativeText().value = stringProvider[R.string.later]
        }
    }

    /**
     * Follows the same order as the labels. A blank stored email with a stored phone checks the
     * input as an email, and anything else checks it as a phone number. A valid result clears any
     * earlier error.
     */
    override fun validateContact(): Boolean {


        val email = getEmail()
        val validationResult: ValidationResult
        if (email.isNullOrBlank() && !getPhoneNumber().isNullOrBlank()) {
            validationResult = AccountTextUtils.validateEmailLocalized(stringProvider, getUiModel().getUsernameText().value)
        } else {
            validationResult = AccountTextUtils.validatePhoneNumberLocalized(stringProvider, getUiModel().getUsernameText().value)
        }
        if (!validationResult.isValid) {
            getUiModel().getUsernameError().value = validationResult.errorMessage
            return false
        } else {
            getUiModel().getUsernameError().value = null
            return true
        }

    }

    /**
     * contact is the typed text while displayContact is a stored value, so the two can differ.
     * allowResend follows isEditable.
     */
    override fun getOtpArguments(): OtpRequest {
        val args = OtpRequest()
        args.purpose = getType()
        args.contact = getContact()
        args.displayContact = getDisplayContact()
        args.contactType = getContactType()
        args.allowResend = isEditable()

        args.title = stringProvider.get(R.string.validate_otp_code_title)
        args.message = buildMessage()

        return args
    }

    override fun getContact(): String? {
        return getUiModel().getUsernameText().value
    }

    /**
     * Invalid input stops here, with the error already set on the handler, so the use case is
     * never called.
     */
    override fun onContinue() {
        if (validateContact()) {
            submitValidation()
        }
    }

    private fun submitValidation() {
        // The use case parameters are the stored phone and email, not the typed text.
        validateCFEAttributesUseCase.execute(OtpSentCallback(getUiModel()), ValidateCfeAttributesUseCase.Params(getPhoneNumber(), getEmail()))
    }


    /**
     * This is an inner class so it can reach the outer stringProvider. super.onComplete runs
     * before the navigation event is set.
     */
    inner class OtpSentCallback(private val uiModel: DialogHandler) :
            BaseUseCaseObserver(uiModel, stringProvider) {
        override fun getUiModel(): DialogHandler {
            return uiModel
        }

        override fun onComplete() {
            super.onComplete()
            getUiModel().getNavigationEvent().value = OtpNavigationEvent.VALIDATE_OTP_CODE
        }
    }

    /**
     * Same shape as OtpSentCallback, but it emits ACCOUNT_DELETED on completion.
     */
    inner class AccountDeletedCallback(private val uiModel: DialogHandler) :
            BaseUseCaseObserver(uiModel, stringProvider) {
        override fun getUiModel(): DialogHandler {
            return uiModel
        }

        override fun onComplete() {
            super.onComplete()
            getUiModel().getNavigationEvent().value = OtpNavigationEvent.ACCOUNT_DELETED
        }
    }
}
