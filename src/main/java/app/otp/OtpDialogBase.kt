package app.otp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.ViewModelProvider
import app.binding.DialogUpdateUsernameBinding
import app.dialog.AlertDialogBuilder
import app.navigation.Navigator
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.squareup.otto.Bus
import otp.ValidateOtpDialog
import javax.inject.Inject

/**
 * Dialog that asks for the account's missing contact (dialog_update_username). Continue checks it
 * through the contract and opens ValidateOtpDialog; the subclass hands the code it gets back to
 * the contract, and onOtpValidated follows once the contract has used it.
 */
abstract class OtpDialogBase : AppCompatDialogFragment() {

    @Inject
    lateinit var eventBus: Bus

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var otpContract: OtpContract

    private var binding: DialogUpdateUsernameBinding? = null

    /** Gets the view model and hands it to attachContract. */
    abstract fun setupViewModel()

    abstract fun onOtpValidated()

    fun attachContract(contract: OtpContract) {
        otpContract = contract
    }

    fun hideLoading() {
        otpContract.uiModel.isLoading().value = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = DialogUpdateUsernameBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
        val uiModel = otpContract.uiModel
        binding?.apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(uiModel)
            errorText.text = uiModel.message.value
            positiveButton.setOnClickListener { otpContract.onContinue() }
            negativeButton.setOnClickListener { dismiss() }
            neutralButton.setOnClickListener { confirmAccountDeletion() }
        }
        uiModel.navigationEvent.observe(viewLifecycleOwner) { event -> onNavigationEvent(event) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    private fun confirmAccountDeletion() {
        AlertDialogBuilder(context).setTitle(R.string.delete_account_title)
            .setMessage(R.string.delete_account_message_2)
            .setPositiveButton(R.string.delete_account_approve) { _, _ -> otpContract.deleteAccount() }
            .setNegativeButton(R.string.delete_account_cancel) { di, _ -> di.dismiss() }
            .create()
            .show()
    }

    private fun onNavigationEvent(event: OtpNavigationEvent?) {
        when (event) {
            OtpNavigationEvent.VALIDATE_OTP_CODE -> {
                val dialog = ValidateOtpDialog.newInstance(otpContract.otpArguments)
                dialog.isCancelable = false
                dialog.show(childFragmentManager, ValidateOtpDialog.getTag())
            }
            OtpNavigationEvent.PROFILE_UPDATED -> onOtpValidated()
            OtpNavigationEvent.ACCOUNT_DELETED -> {
                dismiss()
                Navigator.popToRootImmediate(requireActivity())
                Navigator.showSupplyInfo(activity)
            }
            null -> {}
        }
    }
}
