/*
 * Drives a username change through OTP: a submitted code runs ChangeUsernameUseCase with the
 * current contact as the new username, and on completion the UI model's navigation event is set to
 * PROFILE_UPDATED. Email, phone and credential fields come from the stored ProfileAccount, the
 * purpose is always CHANGE_USERNAME and the contact is always editable. Account deletion uses the
 * stored user token.
 */
package app.username

import observers.BaseUseCaseObserver
import app.common.ui.StringProvider
import app.common.ui.ifNotNull
import app.otp.DialogHandler
import app.otp.OtpNavigationEvent
import otp.OtpPurpose
import app.otp.ValidateContactViewModel
import app.session.SessionRepository
import com.melnetro.myenel.common.rxusecase.ChangeUsernameUseCase
import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCfeAttributesUseCase
import javax.inject.Inject

class ChangeUsernameViewModel @Inject constructor(
    stringProvider: StringProvider,
    storage: SessionRepository,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    validateCFEAttributesUseCase: ValidateCfeAttributesUseCase,
    private val changeUsernameUseCase: ChangeUsernameUseCase
) : ValidateContactViewModel(stringProvider, storage, validateCFEAttributesUseCase) {

    private val changeType: OtpPurpose = OtpPurpose.CHANGE_USERNAME
    private val editable = true

    override fun submitOtp(otpCode: String, verificationId: String) {
        changeUsername(otpCode, verificationId)
    }

    override fun deleteAccount() {
        // A missing token still runs the use case, with all three params null.
        val userToken = storage.userToken
        deleteAccountUseCase.execute(
            AccountDeletedCallback(uiModel),
            DeleteAccountUseCase.DeleteAccountParams(
                enelId = userToken?.enelid,
                accessToken = userToken?.access_token,
                crosUser = userToken?.cros_user
            )
        )
    }

    private fun changeUsername(otpCode: String, verificationId: String) {
        // The contact and the contact type's name go to ifNotNull, whose block uses them as
        // username and usernameType in the request.
        ifNotNull(contact, getContactType()?.name, { username, usernameType ->
            changeUsernameUseCase.execute(
                UsernameUpdateCallback(uiModel), ChangeUsernameUseCase.Params(
                    username = username,
                    usernameType = usernameType,
                    otpCode = otpCode,
                    verificationId = verificationId,
                )
            )
        })
    }

    override fun getEmail(): String? {
        return storage.profileAccount?.email
    }

    override fun getPhoneNumber(): String? {
        return storage.profileAccount?.phoneNumber
    }

    override fun isCredentialRequired(): Boolean {
        // No stored account means no credential is required.
        return storage.profileAccount?.credentialRequired ?: false
    }

    override fun getCredentialMessage(): String? {
        return storage.profileAccount?.credentialMessage
    }

    override fun getType(): OtpPurpose {
        return changeType
    }

    override fun isEditable(): Boolean {
        return editable
    }

    inner class UsernameUpdateCallback(val handler: DialogHandler) :
        BaseUseCaseObserver(handler, stringProvider) {

        /**
         * On completion the navigation event is set to PROFILE_UPDATED; this class overrides no
         * other callback.
         */
        override fun onComplete() {
            handler.getNavigationEvent().setValue(OtpNavigationEvent.PROFILE_UPDATED)
        }

    }
}
