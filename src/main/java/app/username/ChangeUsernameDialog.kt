/*
 * OTP dialog for changing the username: it binds to the activity-scoped ChangeUsernameViewModel
 * and passes OTP codes that arrive on the bus to it. Once the code is validated, it closes and
 * posts the contact in an UpdateUsernameEvent.
 */
package app.username

import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import app.otp.OtpDialogBase
import otp.OtpResultEvent
import app.session.SessionRepository
import com.melnetro.myenel.common.service.responses.ProfileAccount
import com.squareup.otto.Subscribe

class ChangeUsernameDialog : OtpDialogBase() {

    companion object PhoneNumberChecker {
        // Only a stored account without a phone number counts as missing; no account at all does not.
        fun isPhoneNumberMissing(storage: SessionRepository): Boolean {
            val account: ProfileAccount? = storage.profileAccount
            return account != null && account.phoneNumber.isNullOrBlank()
        }
    }

    override fun setupViewModel() {
        // The provider is scoped to the activity, so the view model outlives the dialog; reset
        // runs before labels are refreshed and the contract is attached, so each opening starts
        // from a reset uiModel.
        val viewModel = ViewModelProvider(requireActivity(), viewModelFactory).get(ChangeUsernameViewModel::class.java)
        viewModel.uiModel.reset()
        viewModel.updateLabels()
        attachContract(viewModel)
    }

    @Subscribe
    fun onSuccessOtpCodeValidation(event: OtpResultEvent) {
        hideLoading()
        // An empty code only hides loading and submits nothing.
        if (!TextUtils.isEmpty(event.code)) {
            otpContract.submitOtp(event.code, event.verificationId)
        }
    }

    override fun onOtpValidated() {
        this.dismiss()
        eventBus.post(UpdateUsernameEvent(otpContract.contact))
    }
}
