/*
 * A dialog built on OtpDialogBase that sets up an activity-scoped ContactViewModel with the
 * Account passed in its arguments. It then listens on the bus for OtpResultEvent and hands a
 * successful code and verification id to the contract's submitOtp. When the base reports
 * validation, it dismisses itself and posts a CollectUsernameEvent.
 */
package app.contact

import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.common.ui.ifNotNull
import app.otp.OtpDialogBase
import otp.OtpResultEvent
import com.melnetro.myenel.common.service.responses.Account
import com.squareup.otto.Subscribe

class ContactCollectionFragment : OtpDialogBase() {

    override fun onOtpValidated() {
        dismiss()

        val email = otpContract.email
        // Email and phone both fall back to the contract's contact value. With neither set, both
        // carry that same string. If either is still null, nothing is posted.
        val emailAddress = email ?: otpContract.contact
        val phoneNumber = otpContract.phoneNumber ?: otpContract.contact

        ifNotNull(emailAddress, phoneNumber, { emailAddress: String, phoneNumber: String ->
            eventBus.post(CollectUsernameEvent(emailAddress, phoneNumber))
        })
    }

    override fun setupViewModel() {
        val viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[ContactViewModel::class.java]
            .apply {
                // The view model is shared at activity scope, so its UI state is reset before this
                // dialog reuses it.
                uiModel.reset()

                setAccount(getAccountArgument())
                updateLabels()
            }

        attachContract(viewModel)
    }

    @Subscribe
    fun onSuccessOtpCodeValidation(event: OtpResultEvent) {
        hideLoading()
        // A failed result only hides the loading indicator.
        if (event.isSuccessful) {
            otpContract.submitOtp(event.code, event.verificationId)
        }
    }

    private fun getAccountArgument(): Account? {
        // This is null when there are no arguments or the stored value is not an Account, as after
        // newInstance(null).
        return arguments?.getSerializable(EXTRA_ACCOUNT) as? Account
    }

    companion object {
        private const val EXTRA_ACCOUNT = "account"

        fun newInstance(account: Account?): ContactCollectionFragment {
            return ContactCollectionFragment().apply {
                arguments = bundleOf(EXTRA_ACCOUNT to account)
            }
        }

        fun isNeeded(account: Account?): Boolean {
            // This is true only for a non-null account whose phone number is null or blank.
            return account != null && account.phoneNumber.isNullOrBlank()
        }
    }
}
