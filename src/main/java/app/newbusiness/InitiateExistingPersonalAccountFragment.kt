/*
 * Runs the sign-up step for an existing customer who enters an e-mail, a phone number, a client
 * code and an Eneltel code and ticks three required consents. A continue tap runs a fixed chain:
 * network check, form validation, e-mail attribute check, phone attribute check, then account
 * initiation. The initiation response's account flow decides the next step: the business-account
 * screen, an error dialog, or just hiding the progress. Live text watchers are attached in
 * onResume and removed in onPause. Any service fault hides the progress wheel, shows an error
 * dialog and sends an analytics page view.
 */
package app.newbusiness

import android.os.Bundle
import com.melnetro.myenel.common.utils.AppConstants
import android.text.Editable
import android.text.InputFilter
import android.view.View
import androidx.fragment.app.Fragment
import app.account.AccountFlow
import app.common.ui.BaseBalanceFragment
import app.common.ui.PhoneNumberFilter
import app.common.ui.SimpleTextWatcher
import app.dialog.AlertDialogFragment
import app.navigation.Navigator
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
import app.binding.FragmentInitiateExistingPersonalAccountBinding
import com.melnetro.myenel.debug.onCheckedChange
import com.melnetro.myenel.debug.onClick
import ui.createbusiness.NewCustomerRequest

/**
 * The layout id passed to the base constructor is inflated as this fragment's view, and the
 * binding below is bound to that view.
 */
class InitiateExistingPersonalAccountFragment : BaseBalanceFragment(R.layout.fragment_initiate_existing_personal_account) {

    /**
     * The binding is read from the fragment's view, which is why the service callbacks check view
     * for null before they touch it.
     */
    private val binding by viewBinding(FragmentInitiateExistingPersonalAccountBinding::bind)

    /**
     * Restored in onViewCreated from the saved state under "ENEL_EXISTS", and false when that key
     * or the saved state is missing.
     */
    private var enelExists: Boolean = false

    companion object {
        private val TAG = InitiateExistingPersonalAccountFragment::class.java.simpleName

        /**
         * Returns the simple class name held in TAG.
         */
        fun getTag(): String {
            return InitiateExistingPersonalAccountFragment.TAG
        }

        fun newInstance(): Fragment {
            return InitiateExistingPersonalAccountFragment()
        }
    }

    /**
     * The order matters. The keyboard is hidden first, then the network is checked, then the form.
     * The service chain starts only when both checks pass. A retry from the network dialog
     * re-enters this method, so the form is validated again.
     */
    fun onContinueClicked() {
        hideKeyboard()
        if (preconditionsNotMet()) {
            return
        } else if (!validateForm()) {
            return
        }
        validateEmailAttributes()
    }

    /**
     * Checks only that the field is not empty. The format error comes from validateForm. Any
     * keystroke that leaves text replaces that error with null.
     */
    private val emailWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (s.length == 0) {
                binding.etEmailInputLayout.error = getString(R.string.txt_validate_message)
            } else {
                binding.etEmailInputLayout.error = null
            }
        }
    }
    /**
     * Like the e-mail watcher, this checks only for empty input. Full phone validation happens in
     * validateForm.
     */
    private val phoneWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (s.length == 0) {
                binding.etPhoneNumberInputLayout.error = getString(R.string.txt_validate_message)
            } else {
                binding.etPhoneNumberInputLayout.error = null
            }
        }
    }

    /**
     * Uses the same length helper as validateForm, so the live error and the submit-time check
     * agree on the client code.
     */
    private val clientCodeWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (!AccountTextUtils.isLengthWithin15(s.toString())) {
                binding.etClientCodeInputLayout.error = getString(R.string.txt_validate_message)
            } else {
                binding.etClientCodeInputLayout.error = null
            }
        }
    }
    /**
     * Mirrors the Eneltel check in validateForm through the same length helper.
     */
    private val enelTelWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            if (!AccountTextUtils.isLengthWithin9(s.toString())) {
                binding.etEnelCodeInputLayout.error = getString(R.string.txt_validate_message)
            } else {
                binding.etEnelCodeInputLayout.error = null
            }
        }
    }

    /**
     * Called after the e-mail check succeeds and moves the chain on to the phone check.
     */
    private fun notifyOtpSent() {
        validatePhoneAttributes()
    }

    /**
     * Stops at the first failure, so at most one problem is shown per tap. The consents are
     * checked before any field: with terms and GDPR ticked but invoice unticked, only
     * requiredCheckboxes appears and the field errors stay as they were.
     */
    private fun validateForm(): Boolean {
        with(binding) {
            // The Boolean infix or evaluates all three operands, but the result is the same as a
            // short-circuit check.
            if (!checkBoxTermsAndConditions.isChecked or !checkBoxGdpr.isChecked or !checkBoxElectronicInvoice.isChecked) {
                requiredCheckboxes.setVisibility(View.VISIBLE)
                return false
            } else {
                // validateResult is reused for the phone check below. Each field's error is
                // cleared when it passes, so stale errors from an earlier tap disappear.
                var validateResult = AccountTextUtils.validateEmail(context, etEmail.text.toString())
                if (!validateResult.isValid) {
                    etEmailInputLayout.error = validateResult.errorMessage
                    return false
                } else {
                    etEmailInputLayout.error = null
                }
                validateResult = AccountTextUtils.validatePhoneNumber(context, etPhoneNumber.text.toString())
                if (!validateResult.isValid) {
                    etPhoneNumberInputLayout.error = validateResult.errorMessage
                    return false
                } else {
                    etPhoneNumberInputLayout.error = null
                }

                if (!AccountTextUtils.isLengthWithin15(etClientCode.text.toString())) {
                    etClientCodeInputLayout.error = getString(R.string.txt_validate_message)
                    return false
                } else {
                    etClientCodeInputLayout.error = null
                }

                if (!AccountTextUtils.isLengthWithin9(etEnelCode.text.toString())) {
                    etEnelCodeInputLayout.error = getString(R.string.txt_validate_message)
                    return false
                } else {
                    etEnelCodeInputLayout.error = null
                }

                return true
            }
        }
    }

    private fun handleAccountFlow(response: InitiateEnelClientAccountResponse?) {
        // A null response or a missing flow becomes an empty string before lookup. Any flow other
        // than the two handled here only hides the progress.
        when (AccountFlow.fromString(response?.accountFlow ?: "")) {
            AccountFlow.BUSINESS_UNIT -> openBusinessFlow()
            AccountFlow.CASNIC -> showPersonalAccountError()
            else -> hideProgress()
        }
    }

    /**
     * Hands the initiation response to the flow routing above.
     */
    private fun notifyInitiateSuccess(response: InitiateEnelClientAccountResponse?) {
        handleAccountFlow(response)
    }

    private fun notifyFault(fault: Fault) {
        showFault(fault)
    }

    /**
     * The button starts disabled. Only the checkbox listeners set up just before this enable it,
     * once all three boxes are ticked. The phone field gets a PhoneNumberFilter.
     */
    private fun setupForm() {
        with(binding) {
            etPhoneNumber.filters = arrayOf<InputFilter>(PhoneNumberFilter())
            progressWheel.progressBar.setVisibility(View.GONE)
            btnInitiate.setVisibility(View.VISIBLE)
            btnInitiate.setEnabled(false)
        }
    }

    private fun setupListeners() {
        with(binding) {
            // The button is disabled until all three consents are ticked, but validateForm still
            // checks them in case that state changes.
            btnInitiate.onClick { onContinueClicked() }
            checkboxTermsAndConditionsMessage.setOnClickListener {
                Navigator.showConsentDescription(
                    activity, AppConstants.termsUrl + "content/dam/site/mobile/termeni-si-conditii.pdf",
                    getString(R.string.terms_and_conditions)
                )
            }

            // Any change to a consent hides the required-consents message that validateForm may
            // have shown.
            checkBoxElectronicInvoice.onCheckedChange {
                requiredCheckboxes.setVisibility(View.GONE)
            }

            checkBoxGdpr.onCheckedChange {
                requiredCheckboxes.setVisibility(View.GONE)
            }

            checkBoxTermsAndConditions.onCheckedChange {
                requiredCheckboxes.setVisibility(View.GONE)
            }

            checkboxElectronicInvoiceMessage.setOnClickListener {
                Navigator.showConsentDescription(
                    activity,
                    AppConstants.termsUrl + "content/dam/site/factura-prin-sms/termeni-si-conditii-factura-prin-sms.pdf",
                    getString(R.string.electronic_invoice)
                )
            }
            checkboxGdprMessage.setOnClickListener {
                Navigator.showConsentDescription(
                    activity,
                    AppConstants.termsUrl + "content/dam/site/mobile/Nota_informare_GDPR.pdf",
                    getString(R.string.gdpr)
                )
            }

            // Each of the three consent listeners recomputes the same conjunction, so the ticking
            // order does not matter. Ticking terms and GDPR leaves the button disabled until
            // invoice is also ticked. Unticking any box disables it again.
            checkBoxGdpr.setOnCheckedChangeListener { _, _ ->
                btnInitiate.setEnabled(checkBoxTermsAndConditions.isChecked and checkBoxGdpr.isChecked and checkBoxElectronicInvoice.isChecked)
            }

            checkBoxTermsAndConditions.setOnCheckedChangeListener { _, _ ->
                btnInitiate.setEnabled(checkBoxTermsAndConditions.isChecked and checkBoxGdpr.isChecked and checkBoxElectronicInvoice.isChecked)
            }

            checkBoxElectronicInvoice.setOnCheckedChangeListener { _, _ ->
                btnInitiate.setEnabled(checkBoxTermsAndConditions.isChecked and checkBoxGdpr.isChecked and checkBoxElectronicInvoice.isChecked)
            }

        }
    }

    /**
     * The button is swapped for the wheel so it cannot be tapped twice during a request. Both
     * helpers do nothing when the fragment is not visible.
     */
    private fun showProgress() {
        if (isVisible) {
            binding.btnInitiate.setVisibility(View.GONE)
            binding.progressWheel.progressBar.setVisibility(View.VISIBLE)
        }
    }

    private fun hideProgress() {
        if (isVisible) {
            binding.btnInitiate.setVisibility(View.VISIBLE)
            binding.progressWheel.progressBar.setVisibility(View.GONE)
        }
    }

    // The e-mail is checked first; on success the phone number is checked, then the account is initiated.
    private fun validateEmailAttributes() {
        // The retry dialog reruns only this step, so the chain resumes where the network was
        // missing rather than from the form.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> validateEmailAttributes() }
            return
        }
        showProgress()
        // Only the e-mail is set, so this call validates that attribute alone.
        val request = ValidateCFEAttributesRequest().apply {
            email = binding.etEmail.text.toString()
        }
        // On error, notifyFault hides the progress and shows the fault. On success the response
        // content is not read, and the chain moves on to the phone check.
        object : RetryingServiceTask<Any?>(activity, storage, ApiOperation.ValidateCFEAttributes, request, Void::class.java) {
            override fun onError(fault: Fault) {
                notifyFault(fault)
            }

            override fun onSuccess(data: Any?) {
                onEmailValidated(data as GetOtpResponse?)
            }

            fun onEmailValidated(response: GetOtpResponse?) {
                notifyOtpSent()
            }

        }.execute()
    }

    private fun validatePhoneAttributes() {
        // The callback can arrive after the view is gone, and the binding is read below, so the
        // step stops quietly in that case.
        if (view == null) return
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> validatePhoneAttributes() }
            return
        }
        showProgress()
        // Only the phone is set. It reuses the same operation as the e-mail check with a different
        // attribute.
        val request = ValidateCFEAttributesRequest().apply {
            phone = binding.etPhoneNumber.text.toString()
        }
        object : RetryingServiceTask<Any?>(activity, storage, ApiOperation.ValidateCFEAttributes, request, Void::class.java) {
            override fun onError(fault: Fault) {
                notifyFault(fault)
            }

            override fun onSuccess(data: Any?) {
                onPhoneValidated(data as GetOtpResponse?)
            }

            fun onPhoneValidated(response: GetOtpResponse?) {
                initiateExistingAccount()
            }

        }.execute()
    }

    private fun initiateExistingAccount() {
        // Same guard as the phone step, because this also runs from a service callback.
        if (view == null) return
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> initiateExistingAccount() }
            return
        }
        showProgress()
        val request = InitiateEnelClientAccountRequest().apply {
            // The validation method is sent as the fixed value "sms". The four fields are read
            // from the form at this moment, not from what was validated earlier.
            accountValidationMethod = "sms"
            email = binding.etEmail.text.toString()
            phone = binding.etPhoneNumber.text.toString()
            clientCode = binding.etClientCode.text.toString()
            eneltel = binding.etEnelCode.text.toString()
        }
        // This call parses the response into InitiateEnelClientAccountResponse, which
        // handleAccountFlow uses to pick the next screen.
        object : RetryingServiceTask<Any?>(activity, storage, ApiOperation.InitiateEnelClientAccount, request, InitiateEnelClientAccountResponse::class.java) {
            override fun onError(fault: Fault) {
                notifyFault(fault)
            }

            override fun onSuccess(data: Any?) {
                onInitiateSuccess(data as InitiateEnelClientAccountResponse?)
            }

            fun onInitiateSuccess(response: InitiateEnelClientAccountResponse?) {
                notifyInitiateSuccess(response)
            }

        }.execute()
    }

    /**
     * Returns true only when there is no network. Its retry reruns onContinueClicked in full.
     */
    private fun preconditionsNotMet(): Boolean {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> onContinueClicked() }
            return true
        }
        return false
    }

    /**
     * Progress is hidden before the view guard, because hideProgress checks visibility itself. The
     * button is then back in place if the user returns here.
     */
    private fun openBusinessFlow() {
        hideProgress()
        if (view == null) return
        // Carries the four fields and the three consent states to the business-account screen,
        // with userType set to the fixed "loyal customer".
        val request = NewCustomerRequest().apply {
            this.email = binding.etEmail.text.toString()
            this.phone = binding.etPhoneNumber.text.toString()
            this.eneltel = binding.etEnelCode.text.toString()
            this.clientCode = binding.etClientCode.text.toString()
            this.acknowledge = binding.checkBoxTermsAndConditions.isChecked
            this.acceptPromo = binding.checkBoxGdpr.isChecked
            this.acceptElectronicInvoice = binding.checkBoxElectronicInvoice.isChecked
            this.userType = "loyal customer"
        }
        Navigator.showCreateBusinessAccount(activity, request)
    }

    /**
     * The dialog is shown only when both the activity and the fragmentManager are non-null.
     * Otherwise only the progress is hidden. It is cancelable and is attached to the activity's
     * supportFragmentManager.
     */
    private fun showPersonalAccountError() {
        hideProgress()
        AlertDialogFragment.factory.let { alertDialogFragment ->
            activity?.let { activity ->
                fragmentManager?.let {
                    val dialog = alertDialogFragment.createFromResource(activity, R.string.error_personal_account_instead_of_business)
                    dialog.isCancelable = true
                    dialog.show(activity.supportFragmentManager, alertDialogFragment.tag)
                }
            }
        }
    }

    /**
     * Every fault in the chain ends here. The button returns, an error dialog appears, and a
     * registration page view is tracked with the fault message and "n.a." for the other two
     * arguments.
     */
    private fun showFault(fault: Fault) {
        hideProgress()
        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
        analytics.track(PageViewFactory.registrationKoPage(fault.message, "n.a.", "n.a."))
    }

    /**
     * Removing the watchers here pairs with adding them in onResume. Without this, each resume
     * would register another copy of every watcher on the same field.
     */
    override fun onPause() {
        super.onPause()
        with(binding) {
            etEmail.removeTextChangedListener(emailWatcher)
            etPhoneNumber.removeTextChangedListener(phoneWatcher)
            etClientCode.removeTextChangedListener(clientCodeWatcher)
            etEnelCode.removeTextChangedListener(enelTelWatcher)
        }
    }

    /**
     * The watchers are attached only after setup, so they first react to user typing.
     */
    override fun onResume() {
        super.onResume()
        with(binding) {
            etEmail.addTextChangedListener(emailWatcher)
            etPhoneNumber.addTextChangedListener(phoneWatcher)
            etClientCode.addTextChangedListener(clientCodeWatcher)
            etEnelCode.addTextChangedListener(enelTelWatcher)
        }
    }

    /**
     * setupListeners runs before setupForm, so the button's initial disabled state is set after
     * the checkbox listeners exist.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.let {
            enelExists = it.getBoolean("ENEL_EXISTS", false)
        }
        setupListeners()
        setupForm()
    }
}
