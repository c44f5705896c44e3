/*
 * Collects an email and phone number for a new business customer, checks them locally, and then
 * runs three server calls in a chain before opening the account-creation screen. The submit button
 * calls submit. That checks the network and the input format, then validateEmail starts
 * ValidateEmailTask. Its success calls validatePhone, whose ValidatePhoneTask success calls
 * initiateAccount, whose InitiateAccountTask success calls goToNextStep. A failure in any task
 * goes to showFault, which brings the button back and shows an error dialog. The button is enabled
 * only while both consent checkboxes are ticked, and the required-field watchers are attached only
 * between onResume and onPause.
 */
package app.newbusiness

import android.os.Bundle
import com.melnetro.myenel.common.utils.AppConstants
import android.text.Editable
import android.text.InputFilter
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding.FragmentInitiateNewBusinessAccountBinding
import app.common.ui.BaseBalanceFragment
import app.common.ui.PhoneNumberFilter
import app.common.ui.SimpleTextWatcher
import app.navigation.Navigator
import app.session.SessionRepository
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.InitiateProspectBusinessAccountRequest
import com.melnetro.myenel.common.service.requests.ValidateCFEAttributesRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetOtpResponse
import com.melnetro.myenel.common.utils.AccountTextUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import ui.createbusiness.NewCustomerRequest

class InitiateNewBusinessAccountFragment : BaseBalanceFragment(R.layout.fragment_initiate_new_business_account) {

    /**
     * Built by FragmentBindingFactory from requireView, so it may only be read while the fragment
     * has a view.
     */
    private val binding: FragmentInitiateNewBusinessAccountBinding by viewBinding(FragmentBindingFactory())


    /**
     * Only checks emptiness while typing: it clears the error once any text exists and shows the
     * required-field message when the field is emptied. Format checks run only on submit, in
     * validateInputs.
     */
    private val emailWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (s.isNotEmpty()) {
                binding.etEmailInputLayout.error = null
            } else {
                binding.etEmailInputLayout.error = getString(R.string.txt_validate_message)
            }
        }
    }

    private val phoneWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (s.isNotEmpty()) {
                binding.etPhoneNumberInputLayout.error = null
            } else {
                binding.etPhoneNumberInputLayout.error = getString(R.string.txt_validate_message)
            }
        }
    }

    /**
     * The isVisible guard means a call made while the fragment is not visible leaves the button
     * and spinner as they are.
     */
    private fun hideLoading() {
        if (isVisible) {
            binding.btnInitiate.visibility = View.VISIBLE
            binding.progressWheel.progressView.visibility = View.GONE
        }
    }

    /**
     * Hiding the button while the spinner shows stops a second tap from starting another request
     * chain.
     */
    private fun showLoading() {
        if (isVisible) {
            binding.btnInitiate.visibility = View.GONE
            binding.progressWheel.progressView.visibility = View.VISIBLE
        }
    }

    /**
     * Third step, reached from ValidatePhoneTask success. The view check returns early when the
     * callback arrives after the view is gone. If offline, the retry dialog re-runs only this
     * step, not the earlier validations. The email and phone are read again from the fields here,
     * not carried over from the earlier steps.
     */
    private fun initiateAccount() {
        if (view == null) return
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> initiateAccount() }
        } else {
            showLoading()
            val request = InitiateProspectBusinessAccountRequest()
            request.accountValidationMethod = "sms"
            request.email = binding.etEmail.text.toString()
            request.phone = binding.etPhoneNumber.text.toString()
            InitiateAccountTask(
                request,
                this,
                activity,
                storage,
                ApiOperation.InitiateProspectBusinessAccount,
               Void::class.java
            ).execute()
        }
    }

    /**
     * Shared failure path for all three tasks: it restores the button, shows the fault in a dialog
     * and records a registration-failure page view with the fault message.
     */
    private fun showFault(fault: Fault) {
        hideLoading()
        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
        analytics.track(PageViewFactory.registrationKoPage(fault.message, "n.a.", "n.a."))
    }

    /**
     * Final step after the account is initiated. It copies the current field values and both
     * checkbox states into the request passed to the next screen, with userType fixed to "new
     * customer".
     */
    private fun goToNextStep() {
        if (view == null) return
        hideLoading()
        val newCustomer = NewCustomerRequest()
        newCustomer.email = binding.etEmail.text.toString()
        newCustomer.phone = binding.etPhoneNumber.text.toString()
        newCustomer.acknowledge = binding.checkBoxTermsAndConditions.isChecked
        newCustomer.acceptPromo = binding.checkBoxGdpr.isChecked
        newCustomer.userType = "new customer"
        Navigator.showCreateBusinessAccount(activity, newCustomer)
    }


    /**
     * The button starts disabled and only the checkbox listeners in setupListeners enable it.
     * PhoneNumberFilter limits what can be typed into the phone field.
     */
    private fun setupFields() {
        binding.apply {
            etPhoneNumber.filters = arrayOf<InputFilter>(PhoneNumberFilter())
            progressWheel.progressView.visibility = View.GONE
            btnInitiate.visibility = View.VISIBLE
            btnInitiate.isEnabled  = false
        }
    }

    private fun setupListeners() {

        binding.btnInitiate.onClick { submit() }

        // Opens a consent PDF built from AppConstants.providerWebUrl plus a fixed path, titled
        // with the matching string resource.
        binding.checkboxTermsAndConditionsMessage.setOnClickListener {
            val url = AppConstants.providerWebUrl + "content/dam/mobile/termeni-si-conditii.pdf"
            Navigator.showConsentDescription(activity, url, getString(R.string.terms_and_conditions))
        }

        binding.checkboxGdprMessage.setOnClickListener {
            val url = AppConstants.providerWebUrl + "content/dam/mobile/Nota_informare_GDPR.pdf"
            Navigator.showConsentDescription(activity, url, getString(R.string.gdpr))
        }


        // Both checkbox listeners compute the same expression, so the order in which the boxes are
        // ticked or unticked does not matter.
        binding.checkBoxGdpr.setOnCheckedChangeListener { _, _ ->
            binding.btnInitiate.isEnabled = binding.checkBoxTermsAndConditions.isChecked && binding.checkBoxGdpr.isChecked
        }

        binding.checkBoxTermsAndConditions.setOnCheckedChangeListener { _, _ ->
            binding.btnInitiate.isEnabled = binding.checkBoxTermsAndConditions.isChecked && binding.checkBoxGdpr.isChecked
        }

    }

    /**
     * Second step, reached from ValidateEmailTask success. It sends a ValidateCFEAttributesRequest
     * with only the phone set.
     */
    private fun validatePhone() {
        if (view == null) return
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> validatePhone() }
        } else {
            showLoading()
            val request = ValidateCFEAttributesRequest()
            request.phone = binding.etPhoneNumber.text.toString()
            ValidatePhoneTask(request, this, activity, storage, ApiOperation.ValidateCFEAttributes, Void::class.java).execute()
        }
    }

    /**
     * First server step, called from submit after local validation. It sends a
     * ValidateCFEAttributesRequest with only the email set. Offline, the retry re-runs just this
     * call.
     */
    private fun validateEmail() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> validateEmail() }
        } else {
            showLoading()
            val request = ValidateCFEAttributesRequest()
            request.email = binding.etEmail.text.toString()
            ValidateEmailTask(request, this, activity, storage, ApiOperation.ValidateCFEAttributes, Void::class.java).execute()
        }
    }

    /**
     * Email is checked before phone and the method stops at the first failure. So with a bad email
     * and a bad phone, only the email error shows until the email passes. Each passing field has
     * its error cleared.
     */
    private fun validateInputs(): Boolean {
        val email = binding.etEmail.text.toString()
        val emailResult = AccountTextUtils.validateEmail(context, email)
        if (!emailResult.isValid) {
            binding.etEmailInputLayout.error = emailResult.errorMessage
            return false
        } else {
            binding.etEmailInputLayout.error = null
        }

        val phone = binding.etPhoneNumber.text.toString()
        val phoneResult = AccountTextUtils.validatePhoneNumber(context, phone)
        if (!phoneResult.isValid) {
            binding.etPhoneNumberInputLayout.error = phoneResult.errorMessage
            return false
        } else {
            binding.etPhoneNumberInputLayout.error = null
        }

        return true
    }

    /**
     * The network is checked before validation. The retry dialog re-runs the whole submit,
     * including input validation.
     */
    fun submit() {
        hideKeyboard()

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> submit() }
        } else if (validateInputs()) {
            validateEmail()
        }
    }

    /**
     * Removes the same watcher instances added in onResume, so repeated pause and resume cycles
     * never stack duplicate listeners.
     */
    override fun onPause() {
        super.onPause()
        binding.etEmail.removeTextChangedListener(emailWatcher)
        binding.etPhoneNumber.removeTextChangedListener(phoneWatcher)
    }

    override fun onResume() {
        super.onResume()
        binding.etEmail.addTextChangedListener(emailWatcher)
        binding.etPhoneNumber.addTextChangedListener(phoneWatcher)
    }

    /**
     * Listeners are set before fields, but the button stays disabled until a checkbox changes,
     * because setupFields sets isEnabled to false.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        setupFields()
    }

    companion object {
        /**
         * Simple class name, exposed through tagName.
         */
        private val TAG = InitiateNewBusinessAccountFragment::class.java.simpleName

        val tagName: String
            get() = TAG

        /**
         * Builds the fragment with no arguments.
         */
        fun newInstance(): Fragment {
            return InitiateNewBusinessAccountFragment()
        }
    }

    /**
     * Result type is Void because the response body is not used. Success continues to goToNextStep
     * and failure goes to showFault. It holds a direct reference to the fragment for these
     * callbacks.
     */
    class InitiateAccountTask(
        request: InitiateProspectBusinessAccountRequest,
        private val fragment: InitiateNewBusinessAccountFragment,
        activity: FragmentActivity?,
        session: SessionRepository?,
        operation: ApiOperation?,
        resultClass: Class<*>?
    ) :
        RetryingServiceTask<Void>(
            activity,
            session,
            operation,
            request,
            resultClass
        ) {

        override fun onSuccess(ignored: Void?) {
            fragment.goToNextStep()
        }

        override fun onError(fault: Fault) {
            fragment.showFault(fault)
        }

    }

    /**
     * The GetOtpResponse result is ignored. Success only means the email passed the server check,
     * and the chain moves on to validatePhone.
     */
    class ValidateEmailTask(
        request: ValidateCFEAttributesRequest,
        private val fragment: InitiateNewBusinessAccountFragment,
        activity: FragmentActivity?,
        session: SessionRepository?,
        operation: ApiOperation?,
        resultClass: Class<*>?
    ) :
        RetryingServiceTask<GetOtpResponse>(
            activity,
            session,
            operation,
            request,
            resultClass
        ) {

        override fun onSuccess(ignored: GetOtpResponse?) {
            fragment.validatePhone()

        }

        override fun onError(fault: Fault) {
            fragment.showFault(fault)
        }

    }

    /**
     * Same shape as ValidateEmailTask, but success moves on to initiateAccount, the last server
     * call.
     */
    class ValidatePhoneTask(
        request: ValidateCFEAttributesRequest,
        private val fragment: InitiateNewBusinessAccountFragment,
        activity: FragmentActivity?,
        session: SessionRepository?,
        operation: ApiOperation?,
        resultClass: Class<*>?
    ) :
        RetryingServiceTask<GetOtpResponse>(
            activity,
            session,
            operation,
            request,
            resultClass
        ) {

        override fun onSuccess(ignored: GetOtpResponse?) {
            fragment.initiateAccount()
        }

        override fun onError(fault: Fault) {
            fragment.showFault(fault)
        }

    }
    /**
     * Creates the binding from the existing view; requireView throws if the fragment has no view
     * at that moment.
     */
    private class FragmentBindingFactory : (Fragment) -> FragmentInitiateNewBusinessAccountBinding {
        override fun invoke(fragment: Fragment): FragmentInitiateNewBusinessAccountBinding {
            return FragmentInitiateNewBusinessAccountBinding.bind(fragment.requireView())
        }
    }

}
