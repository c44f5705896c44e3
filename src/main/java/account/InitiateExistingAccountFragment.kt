/*
 * Lets a user start creating an account from an email, a phone number, a client code and a second
 * code, once three consent boxes are ticked. Submitting runs a strict chain: local field checks, a
 * server check of the email, then of the phone, then the initiation call. Each step is started
 * from the previous task's onSuccess, so a fault at any step ends the chain in showFault. The
 * account flow in the final response chooses between opening the personal account form with the
 * entered data and showing a business account warning. While a request runs the progress wheel
 * replaces the button.
 */
package account

import android.os.Bundle
import com.melnetro.myenel.common.utils.AppConstants
import android.text.Editable
import android.text.InputFilter
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.account.AccountFlow
import account.personal.CustomerFormData
import app.binding.FragmentInitiateExistingPersonalAccountBinding
import app.common.ui.BaseBalanceFragment
import app.common.ui.PhoneNumberFilter
import app.common.ui.SimpleTextWatcher
import app.dialog.AlertDialogFragment
import app.navigation.Navigator
import app.session.SessionRepository
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.InitiateEnelClientAccountRequest
import com.melnetro.myenel.common.service.requests.ValidateCFEAttributesRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetOtpResponse
import com.melnetro.myenel.common.service.responses.InitiateEnelClientAccountResponse
import com.melnetro.myenel.common.utils.AccountTextUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick

/**
 * The layout id passed to BaseBalanceFragment is the view that FragmentBindingFactory later binds
 * against.
 */
class InitiateExistingAccountFragment : BaseBalanceFragment(R.layout.fragment_initiate_existing_personal_account) {

    /**
     * Created through FragmentBindingFactory, which calls requireView(), so touching binding while
     * the fragment has no view throws IllegalStateException; hence the early returns on a null
     * view below.
     */
    private val binding by viewBinding(FragmentBindingFactory())

    companion object {
        private val TAG = InitiateExistingAccountFragment::class.java.simpleName

        val tag: String
            get() = TAG

        fun newInstance(): Fragment {
            return InitiateExistingAccountFragment()
        }
    }


    /**
     * Live check only for emptiness: an empty field gets the generic txt_validate_message error
     * and any text clears it, while the stricter AccountTextUtils.validateEmail rule runs only on
     * submit.
     */
    private val emailWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (s.isEmpty()) {
                binding.etEmailInputLayout.error = getString(R.string.txt_validate_message)
            } else {

                binding.etEmailInputLayout.error = null
            }

        }
    }

    /**
     * Same emptiness-only rule as emailWatcher, on the phone layout; full phone validation happens
     * in validateInputs.
     */
    private val phoneWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (s.isEmpty()) {
                binding.etPhoneNumberInputLayout.error = getString(R.string.txt_validate_message)
            } else {

                binding.etPhoneNumberInputLayout.error = null
            }
        }
    }

    /**
     * Uses the same isLengthWithin15 check as validateInputs, so the live error and the
     * submit-time result agree for the client code.
     */
    private val clientCodeWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (!AccountTextUtils.isLengthWithin15(s.toString())) {
                binding.etClientCodeInputLayout.error = getString(R.string.txt_validate_message)
            } else {
                binding.etClientCodeInputLayout.error = null
            }
        }
    }

    /**
     * Mirror of clientCodeWatcher for the second code field, using isLengthWithin9 as
     * validateInputs does.
     */
    private val enelTelWatcher: SimpleTextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (!AccountTextUtils.isLengthWithin9(s.toString())) {
                binding.etEnelCodeInputLayout.error = getString(R.string.txt_validate_message)
            } else {
                binding.etEnelCodeInputLayout.error = null
            }
        }
    }

    /**
     * Brings the button back after a request ends; when the fragment is not visible nothing
     * changes, which also keeps binding untouched without a view.
     */
    private fun hideProgress() {
        if (isVisible) {
            binding.btnInitiate.visibility = View.VISIBLE
            binding.progressWheel.root.visibility = View.GONE
        }
    }

    /**
     * Swapping the button for the wheel stops a second submit while a task runs; skipped when the
     * fragment is not visible.
     */
    private fun showProgress() {
        if (isVisible) {
            binding.btnInitiate.visibility = View.GONE
            binding.progressWheel.root.visibility = View.VISIBLE
        }
    }

    /**
     * Last step of the chain, reached from PhoneValidationTask.onSuccess or its own retry dialog;
     * all four fields are read afresh at call time.
     */
    private fun initiateAccount() {
        if (view == null) return
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // Retrying calls initiateAccount again, so the view and network checks run from the
            // top each time.
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> initiateAccount() }
            return
        }

        showProgress()

        val initiateRequest = InitiateEnelClientAccountRequest()
        // Fixed value: this screen always requests SMS validation.
        initiateRequest.accountValidationMethod = "sms"
        initiateRequest.email = binding.etEmail.text.toString()
        initiateRequest.phone = binding.etPhoneNumber.text.toString()
        initiateRequest.clientCode = binding.etClientCode.text.toString()
        initiateRequest.eneltel = binding.etEnelCode.text.toString()

        // Results come back through InitiateAccountTask, whose onSuccess casts the data to this
        // same response class.
        val task = InitiateAccountTask(initiateRequest, activity, storage,
                ApiOperation.InitiateEnelClientAccount,
                InitiateEnelClientAccountResponse::class.java
        )
        task.execute()
    }


    /**
     * Common failure sink for all three tasks: restores the button, shows the fault in an error
     * dialog and records the registrationKoPage view with the fault message and two fixed "n.a."
     * values.
     */
    private fun showFault(fault: Fault) {
        hideProgress()
        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
        analytics.track(PageViewFactory.registrationKoPage(fault.message, "n.a.", "n.a."))
    }

    /**
     * Runs for the CASNIC flow. hideProgress can go before the view check because it guards itself
     * with isVisible; the form then carries all four fields, the three consent states and the
     * fixed userType to the personal account screen.
     */
    private fun openCasnicFlow() {
        hideProgress()
        if (view == null) return
        val formData = CustomerFormData()
        formData.email = binding.etEmail.text.toString()
        formData.phone = binding.etPhoneNumber.text.toString()
        formData.eneltel = binding.etEnelCode.text.toString()
        formData.clientCode = binding.etClientCode.text.toString()
        formData.acknowledge = binding.checkBoxTermsAndConditions.isChecked
        formData.acceptPromo = binding.checkBoxGdpr.isChecked
        formData.acceptElectronicInvoice = binding.checkBoxElectronicInvoice.isChecked
        formData.userType = "loyal customer"
        Navigator.showCreatePersonalAccount(activity, formData)
    }

    /**
     * The progress is hidden first, so the button returns whatever flow comes back.
     */
    private fun handleAccountFlow(response: InitiateEnelClientAccountResponse?) {
        hideProgress()
        val accountFlow = response?.accountFlow
        // A missing flow is mapped from an empty string; when fromValue gives null, nothing
        // happens beyond hiding the progress wheel.
        val flow = AccountFlow.fromString(accountFlow?:"")
        if(flow!=null){
            // Only CASNIC and BUSINESS_UNIT lead anywhere; any other flow leaves the user on this
            // screen with the form as entered.
            when(flow){
                AccountFlow.CASNIC -> {
                    openCasnicFlow()
                }
                AccountFlow.BUSINESS_UNIT -> {
                    openBusinessAccountDialog()
                }
                else ->{
                    /* other flows are ignored */
                }
            }
        }
    }

    /**
     * Starting state: wheel hidden, button shown but disabled until the bindListeners checkbox
     * listeners see all three boxes ticked.
     */
    private fun setupViews() {
        // Assigning the array replaces any filters set on the field before, so only
        // PhoneNumberFilter applies.
        binding.etPhoneNumber.filters = arrayOf<InputFilter>(PhoneNumberFilter())

        binding.progressWheel.root.visibility = View.GONE
        binding.btnInitiate.visibility = View.VISIBLE
        binding.btnInitiate.isEnabled = false
    }

    private fun bindListeners() {
        binding.btnInitiate.onClick { validateAndSubmit() }

        // Each consent label opens a description screen for its own document under
        // AppConstants.termsUrl, titled with the matching string; ticking the box is a separate
        // control.
        binding.checkboxTermsAndConditionsMessage.setOnClickListener {
            Navigator.showConsentDescription(activity,
                    AppConstants.termsUrl + "content/dam/site/mobile/termeni-si-conditii.pdf",
                    getString(R.string.terms_and_conditions))
        }

        binding.checkboxElectronicInvoiceMessage.setOnClickListener {
            Navigator.showConsentDescription(activity,
                    AppConstants.termsUrl + "content/dam/site/factura-prin-sms/termeni-si-conditii-factura-prin-sms.pdf",
                    getString(R.string.electronic_invoice))

        }

        binding.checkboxGdprMessage.setOnClickListener {
            Navigator.showConsentDescription(activity,
                    AppConstants.termsUrl + "content/dam/site/mobile/Nota_informare_GDPR.pdf",
                    getString(R.string.gdpr))
        }

        // All three checkbox listeners recompute the same rule, so the button follows whichever
        // box changed last: terms and GDPR ticked with electronic invoice unticked gives false,
        // ticking it too gives true.
        binding.checkBoxGdpr.setOnCheckedChangeListener { _, _ ->
            binding.btnInitiate.isEnabled = binding.checkBoxTermsAndConditions.isChecked && binding.checkBoxGdpr.isChecked && binding.checkBoxElectronicInvoice.isChecked
        }

        binding.checkBoxTermsAndConditions.setOnCheckedChangeListener { _, _ ->
            binding.btnInitiate.isEnabled = binding.checkBoxTermsAndConditions.isChecked && binding.checkBoxGdpr.isChecked && binding.checkBoxElectronicInvoice.isChecked
        }

        binding.checkBoxElectronicInvoice.setOnCheckedChangeListener { _, _ ->
            binding.btnInitiate.isEnabled = binding.checkBoxTermsAndConditions.isChecked && binding.checkBoxGdpr.isChecked && binding.checkBoxElectronicInvoice.isChecked
        }

    }

    /**
     * Shown for the BUSINESS_UNIT flow. fragmentManager is only null-checked as a sign the
     * fragment is attached; the cancelable alert goes on the activity's supportFragmentManager
     * under the factory's tag.
     */
    private fun openBusinessAccountDialog() {
        hideProgress()

        val activity = this.activity
        val fragmentManager = this.fragmentManager
        if (activity != null && fragmentManager != null) {
            val factory = AlertDialogFragment.factory
            val afp = factory.createFromResource(activity, R.string.error_business_account_instead_of_personal)
            afp.isCancelable = true
            afp.show(activity.supportFragmentManager, factory.tag)
        }
    }


    ///
    /// Validation
    ///

    private fun validateEmail() {
        // First server step, called once local checks pass; a retry from this dialog re-enters
        // here rather than at validateAndSubmit, so local checks are not repeated.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> validateEmail() }
            return
        }

        showProgress()
        // Only the email is set, so this ValidateCFEAttributes call checks that one attribute;
        // validatePhone later sends the phone alone through the same operation.
        val request = ValidateCFEAttributesRequest()
        request.email = binding.etEmail.text.toString()

        // Void is passed as the response type; EmailValidationTask ignores the returned data and
        // goes on to validatePhone.
        val task = EmailValidationTask(request, activity,
                storage, ApiOperation.ValidateCFEAttributes, Void::class.java)
        task.execute()
    }

    /**
     * Second server step, reached from EmailValidationTask.onSuccess or its own retry.
     */
    private fun validatePhone() {
        if (view == null) return
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> validatePhone() }
            return
        }

        showProgress()
        val request = ValidateCFEAttributesRequest()
        request.phone = binding.etPhoneNumber.text.toString()

        val task = PhoneValidationTask(request, activity,
                storage, ApiOperation.ValidateCFEAttributes, Void::class.java)
        task.execute()
    }

    /**
     * Checks fields top to bottom and stops at the first failure, leaving later fields' errors as
     * they were: a valid email with an invalid phone clears the email error, sets the phone error
     * and returns false without checking either code.
     */
    private fun validateInputs(): Boolean {
        val email = binding.etEmail.text.toString()
        val emailValidationResult = AccountTextUtils.validateEmail(context, email)
        if (!emailValidationResult.isValid) {
            binding.etEmailInputLayout.error = emailValidationResult.errorMessage
            return false
        } else {
            binding.etEmailInputLayout.error = null
        }

        val phoneNo = binding.etPhoneNumber.text.toString()
        val phoneValidationResult = AccountTextUtils.validatePhoneNumber(context, phoneNo)
        if (!phoneValidationResult.isValid) {
            binding.etPhoneNumberInputLayout.error = phoneValidationResult.errorMessage
            return false
        } else {
            binding.etPhoneNumberInputLayout.error = null
        }

        if (!AccountTextUtils.isLengthWithin15(binding.etClientCode.text.toString())) {
            binding.etClientCodeInputLayout.error = getString(R.string.txt_validate_message)
            return false
        } else {
            binding.etClientCodeInputLayout.error = null
        }

        if (!AccountTextUtils.isLengthWithin9(binding.etEnelCode.text.toString())) {
            binding.etEnelCodeInputLayout.error = getString(R.string.txt_validate_message)
            return false
        } else {
            binding.etEnelCodeInputLayout.error = null
        }

        return true
    }

    /**
     * Inner, so its callbacks can reach the fragment's showFault and validatePhone; a fault ends
     * the chain, success moves on to the phone check.
     */
    inner class EmailValidationTask(task: ValidateCFEAttributesRequest, activity: FragmentActivity?,
                                    session: SessionRepository,
                                    apiOperation: ApiOperation, responseType: Class<*>) : RetryingServiceTask<Any?>(activity, session, apiOperation, task, responseType) {

        override fun onError(fault: Fault) { showFault(fault) }

        override fun onSuccess(data: Any?) { onEmailValidated(data as GetOtpResponse?) }

        fun onEmailValidated(scoResponse: GetOtpResponse?) { validatePhone() }
    }

    /**
     * Same shape as EmailValidationTask one step later: success starts initiateAccount, a fault
     * ends the chain in showFault.
     */
    inner class PhoneValidationTask(task: ValidateCFEAttributesRequest, activity: FragmentActivity?,
                                    session: SessionRepository, apiOperation: ApiOperation,
                                    responseType: Class<*>) : RetryingServiceTask<Any?>(activity, session, apiOperation, task, responseType) {

        override fun onError(fault: Fault) { showFault(fault) }

        override fun onSuccess(data: Any?) { onPhoneValidated(data as GetOtpResponse?) }

        fun onPhoneValidated(scoResponse: GetOtpResponse?) { initiateAccount() }
    }

    /**
     * Final task: its response goes to handleAccountFlow, which picks the next screen.
     */
    inner class InitiateAccountTask(task: InitiateEnelClientAccountRequest, activity: FragmentActivity?,
                                    session: SessionRepository, apiOperation: ApiOperation,
                                    responseType: Class<*>) : RetryingServiceTask<Any?>(activity, session, apiOperation, task, responseType) {

        override fun onError(fault: Fault) { showFault(fault) }

        override fun onSuccess(data: Any?) { handleResponse(data as InitiateEnelClientAccountResponse?) }

        fun handleResponse(response: InitiateEnelClientAccountResponse?){
            handleAccountFlow(response)
        }
    }

    /**
     * Entry point from the submit button. The network check comes before validateInputs, so with
     * no connection no field is checked; a retry reruns this whole method.
     */
    fun validateAndSubmit(){
        hideKeyboard()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> validateAndSubmit() }
            return
        }
        if (validateInputs()) {
            validateEmail()
        }
    }

    /**
     * Watchers are attached in onResume and detached here as a pair, so each is registered at most
     * once and fields are not flagged while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        binding.etEmail.removeTextChangedListener(emailWatcher)
        binding.etPhoneNumber.removeTextChangedListener(phoneWatcher)
        binding.etClientCode.removeTextChangedListener(clientCodeWatcher)
        binding.etEnelCode.removeTextChangedListener(enelTelWatcher)
    }

    override fun onResume() {
        super.onResume()
        binding.etEmail.addTextChangedListener(emailWatcher)
        binding.etPhoneNumber.addTextChangedListener(phoneWatcher)
        binding.etClientCode.addTextChangedListener(clientCodeWatcher)
        binding.etEnelCode.addTextChangedListener(enelTelWatcher)
    }

    /**
     * Both calls need the created view; listeners are bound before setupViews sets the starting
     * visibility and disables the button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        setupViews()
    }

    /**
     * Function1 handed to the viewBinding delegate; it binds the already inflated view, so it
     * cannot succeed before the fragment has a view.
     */
    private class FragmentBindingFactory : Function1<Fragment, FragmentInitiateExistingPersonalAccountBinding>{
        override fun invoke(fragment: Fragment): FragmentInitiateExistingPersonalAccountBinding {
            return FragmentInitiateExistingPersonalAccountBinding.bind(fragment.requireView())
        }
    }

}
