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

    override val phoneRequired = true
    override val flowType = OtpPurpose.MIGRATION

    /**
     * Starts false and can only be changed from inside this class.
     */
    override var accountValidated: Boolean = false
        private set

    override val email: String?
        get() = account?.email

    override val phoneNumber: String?
        get() = account?.phoneNumber

    override val credentialRequiredMessage: String
        get() = stringProvider[R.string.credential_required_message]

    private var account: Account? = null

    fun setAccount(account: Account?) {
        this.account = account
    }

    /**
     * Deletion targets the session token's exuid; with no token the params carry a null exuid.
     */
    override fun deleteAccount() {
        val callback = AccountDeletedCallback(uiModel)
        val exuid = storage.userToken?.exuid
        val params = DeleteAccountUseCase.DeleteAccountParams(exuid = exuid)
        deleteAccountUseCase.execute(callback, params)
    }

    /**
     * The code and verification id are not used here; a valid code only triggers navigation to the
     * profile-updated screen.
     */
    override fun onOtpCodeValidated(otpCode: String, verificationId: String) {
        uiModel.navigation.post(OtpNavigationEvent.PROFILE_UPDATED)
    }
}
