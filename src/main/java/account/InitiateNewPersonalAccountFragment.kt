/*
 * Control runs as a chain: the button is enabled only while both consent boxes are checked, submit
 * checks both fields locally, validateContact asks about the e-mail and then the phone,
 * initiateAccount starts the account, and openCustomerDetail hands the entered values on. Each
 * step starts the next only from its success callback, so a failure anywhere ends in showFault,
 * which hides the spinner, shows the error dialog and records a failed registration page view. The
 * spinner turned on by the first validateContact stays on through both checks and the initiate
 * call.
 */
package account

import android.os.Bundle
import com.melnetro.myenel.common.utils.AppConstants
import android.text.InputFilter
import android.view.View
import androidx.fragment.app.Fragment
import account.personal.CustomerFormData
import app.binding.FragmentInitiateNewBusinessAccountBinding
import app.common.ui.BaseBalanceFragment
import app.common.ui.PhoneNumberFilter
import app.navigation.Navigator
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.InitiateProspectPersonalAccountRequest
import com.melnetro.myenel.common.service.requests.ValidateCFEAttributesRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.AccountTextUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick

/**
 * A personal account for someone who is not a client yet: the e-mail and the phone are checked,
 * InitiateProspectPersonalAccount starts the account, and CreatePersonalAccountFragment collects
 * the rest. The form is the new business one (e-mail, phone, terms, GDPR).
 */
class InitiateNewPersonalAccountFragment : BaseBalanceFragment(R.layout.fragment_initiate_new_business_account) {

    private val binding by viewBinding(FragmentInitiateNewBusinessAccountBinding::bind)

    companion object {
        val logTag: String = InitiateNewPersonalAccountFragment::class.java.simpleName

        fun newInstance(): Fragment = InitiateNewPersonalAccountFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The array replaces any filters the layout set on the field with the phone filter alone.
        binding.etPhoneNumber.filters = arrayOf<InputFilter>(PhoneNumberFilter())
        binding.btnInitiate.onClick { submit() }
        binding.checkboxTermsAndConditionsMessage.setOnClickListener {
            Navigator.showConsentDescription(activity, AppConstants.providerWebUrl + "content/dam/mobile/termeni-si-conditii.pdf",
                    getString(R.string.terms_and_conditions))
        }
        binding.checkboxGdprMessage.setOnClickListener {
            Navigator.showConsentDescription(activity, AppConstants.providerWebUrl + "content/dam/mobile/Nota_informare_GDPR.pdf",
                    getString(R.string.gdpr))
        }
        // Both boxes run the same check, so unchecking either one disables the button again.
        binding.checkBoxGdpr.setOnCheckedChangeListener { _, _ -> enableWhenAccepted() }
        binding.checkBoxTermsAndConditions.setOnCheckedChangeListener { _, _ -> enableWhenAccepted() }
        binding.progressWheel.progressView.visibility = View.GONE
        // The button starts disabled and the spinner hidden until both boxes are checked.
        binding.btnInitiate.isEnabled = false
    }

    private fun enableWhenAccepted() {
        binding.btnInitiate.isEnabled = binding.checkBoxTermsAndConditions.isChecked && binding.checkBoxGdpr.isChecked
    }

    private fun showLoading(loading: Boolean) {
        // Server callbacks can arrive after the fragment has left the screen; views are then left
        // alone.
        if (isVisible) {
            binding.btnInitiate.visibility = if (loading) View.GONE else View.VISIBLE
            binding.progressWheel.progressView.visibility = if (loading) View.VISIBLE else View.GONE
        }
    }

    fun submit() {
        hideKeyboard()
        // Offline, no request is sent; the retry dialog calls submit again from the start.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> submit() }
            return
        }
        val emailResult = AccountTextUtils.validateEmail(context, binding.etEmail.text.toString())
        // takeUnless clears an old error once the field is valid, and both fields are checked
        // before deciding, so both errors can show at once.
        binding.etEmailInputLayout.error = emailResult.errorMessage.takeUnless { emailResult.isValid }
        val phoneResult = AccountTextUtils.validatePhoneNumber(context, binding.etPhoneNumber.text.toString())
        binding.etPhoneNumberInputLayout.error = phoneResult.errorMessage.takeUnless { phoneResult.isValid }
        if (emailResult.isValid && phoneResult.isValid) {
            // The phone is checked only after the e-mail passes, and the account is started only
            // after both.
            validateContact(ValidateCFEAttributesRequest().apply { email = binding.etEmail.text.toString() }) {
                validateContact(ValidateCFEAttributesRequest().apply { phone = binding.etPhoneNumber.text.toString() }) {
                    initiateAccount()
                }
            }
        }
    }

    /** Asks the server whether the e-mail or phone is still free; [next] runs when it is. */
    private fun validateContact(request: ValidateCFEAttributesRequest, next: () -> Unit) {
        showLoading(true)
        // The response body is read as Void, so result is ignored and success alone moves on.
        object : RetryingServiceTask<Any?>(activity, storage, ApiOperation.ValidateCFEAttributes, request, Void::class.java) {
            override fun onSuccess(result: Any?) = next()

            override fun onError(fault: Fault) = showFault(fault)
        }.execute()
    }

    /**
     * The spinner from validateContact stays on here, since nothing hides it before the request.
     */
    private fun initiateAccount() {
        val request = InitiateProspectPersonalAccountRequest()
        request.email = binding.etEmail.text.toString()
        request.phone = binding.etPhoneNumber.text.toString()
        object : RetryingServiceTask<Any?>(activity, storage, ApiOperation.InitiateProspectPersonalAccount, request, Void::class.java) {
            override fun onSuccess(result: Any?) = openCustomerDetail()

            override fun onError(fault: Fault) = showFault(fault)
        }.execute()
    }

    private fun openCustomerDetail() {
        showLoading(false)
        val formData = CustomerFormData()
        formData.email = binding.etEmail.text.toString()
        formData.phone = binding.etPhoneNumber.text.toString()
        formData.acknowledge = binding.checkBoxTermsAndConditions.isChecked
        formData.acceptPromo = binding.checkBoxGdpr.isChecked
        // Marks these values as coming from the new-customer flow for the next screen.
        formData.userType = "new customer"
        Navigator.showCreatePersonalAccount(activity, formData)
    }

    private fun showFault(fault: Fault) {
        showLoading(false)
        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
        // The two other fields of the failed page view are sent as "n.a.".
        analytics.track(PageViewFactory.registrationKoPage(fault.message, "n.a.", "n.a."))
    }
}
