/*
 * A ValidateContactViewModel for the MIGRATION OTP purpose that always requires a credential. It
 * reads email and phone from an Account the caller sets. Editing follows accountValidated, which
 * only this class can change. Deletion uses the stored session token and reports through a
 * callback bound to uiModel. Submitting an OTP makes no request and only posts PROFILE_UPDATED
 * navigation.
 */
package app.contact

import app.otp.OtpNavigationEvent
import otp.OtpPurpose
import app.otp.ValidateContactViewModel
import app.session.SessionRepository
import com.melnetro.myenel.R
import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCfeAttributesUseCase
import com.melnetro.myenel.common.service.responses.Account
import app.common.ui.StringProvider
import javax.inject.Inject

class ContactViewModel @Inject constructor(
    stringProvider: StringProvider,
    storage: SessionRepository,
    private val deleteAccountUseCase: DeleteAccountUseCase,
    validateCFEAttributesUseCase: ValidateCfeAttributesUseCase
) : ValidateContactViewModel(stringProvider, storage, validateCFEAttributesUseCase) {

    override fun isCredentialRequired() = true
    override fun getType() = OtpPurpose.MIGRATION

    var accountValidated: Boolean = false
        private set

    override fun isEditable() = accountValidated

    /**
     * Both getters return null until setAccount is given a non-null account.
     */
    override fun getEmail(): String? = account?.email

    override fun getPhoneNumber(): String? = account?.phoneNumber

    override fun getCredentialMessage(): String = stringProvider[R.string.credential_required_message]

    private var account: Account? = null

    /**
     * ContactCollectionFragment calls this right after resetting uiModel, before the contract is
     * attached, so the getters see the new account.
     */
    fun setAccount(account: Account?) {
        this.account = account
    }

    /**
     * Deletion targets the session token's account; with no token the params carry nulls.
     */
    override fun deleteAccount() {
        // The callback gets the same uiModel the dialog observes, so the deletion outcome lands in
        // that shared state.
        val callback = AccountDeletedCallback(uiModel)
        val token = storage.userToken
        val params = DeleteAccountUseCase.DeleteAccountParams(token?.enelid, token?.access_token, token?.cros_user)
        deleteAccountUseCase.execute(callback, params)
    }

    /**
     * Navigation is posted without using otpCode or verificationId.
     */
    override fun submitOtp(otpCode: String, verificationId: String) {
        uiModel.navigationEvent.postValue(OtpNavigationEvent.PROFILE_UPDATED)
    }
}
