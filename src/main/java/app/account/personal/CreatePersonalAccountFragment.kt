/*
 * Collects a personal-account registration form (first and last name, CNP, password and
 * confirmation), checks it locally, then asks the server to validate the CNP and password before
 * verifying the phone number with an OTP dialog. Control runs from submitForm through
 * validateAllFields and validateCnpAndPassword to ValidateCnpCallback, whose success opens
 * ValidateOtpDialog. The OTP outcome arrives as an OtpResultEvent on the Otto bus, and a success
 * calls createAccount, whose CreateAccountCallback ends in an email confirmation dialog. Data from
 * an earlier step travels as serialized CustomerFormData in the arguments Bundle written by
 * newInstance. The bus subscription lives only between onResume and onPause, so events posted
 * while paused are not delivered here.
 */
package account.personal

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.ui.BaseBalanceFragment
import app.common.ui.SimpleTextWatcher
import app.dialog.AlertDialogFragment
import app.navigation.Navigator
import app.session.SessionRepository
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.CreateEnelUniqueIdAccountRequest
import com.melnetro.myenel.common.service.requests.ValidateCNPAndPassRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.AccountTextUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import app.binding.FragmentCreatePersonalAccountBinding
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import javax.inject.Inject
import otp.ContactType
import otp.OtpPurpose
import otp.OtpRequest
import otp.OtpResultEvent
import otp.ValidateOtpDialog
import by.kirich1409.viewbindingdelegate.viewBinding

class CreatePersonalAccountFragment :
    BaseBalanceFragment(R.layout.fragment_create_personal_account) {

    /**
     * Set by injection in onAttach, which runs before onResume registers this fragment on the bus.
     */
    @Inject
    lateinit var eventBus: Bus

    private val binding by viewBinding(FragmentCreatePersonalAccountBinding::bind)

    /**
     * Injection happens here so eventBus exists by onResume. The cast requires the application
     * context to be a MyEnelApplication.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
    }

    /**
     * Otto calls this for each OtpResultEvent posted while the fragment is registered. A success
     * goes straight to account creation. A failure tracks a KO page when it carries a fault, and
     * always restores the submit button.
     */
    @Subscribe
    fun onSuccessOtpCodeValidation(event: OtpResultEvent) {
        // The params getter throws when the arguments Bundle is missing. It returns null, ending
        // this handler, when the Bundle holds no form data.
        val params = params ?: return
        if (event.isSuccessful) {
            hideKeyboard()
            createAccount(params)
            return
        }
        event.fault?.let {
            // A missing userType is reported to analytics as an empty string.
            analytics.track(PageViewFactory.registrationKoPage(it.message, params.userType ?: "", "individual"))
        }
        showForm()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume, so the fragment is subscribed only while
        // resumed.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Outside MainActivity this returns before registering on the bus, so no OTP result
        // reaches this fragment.
        val act = activity as MainActivity? ?: return
        act.apply {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleRes(true, R.string.create_account)
            applyStatusBarStyle(resources.getColor(R.color.account), resources.getColor(R.color.accountDark))
            applyElevation()
        }
        eventBus.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        // showInitialState has no isVisible guard because the view is not yet attached to a window
        // here, so isVisible is false and showForm would change nothing.
        showInitialState()
    }

    /**
     * The watchers only display live errors, and submitForm re-checks everything through
     * validateAllFields. The live CNP check needs exactly 13 trimmed characters, while validateCnp
     * at submit only rejects empty text.
     */
    private fun setupListeners() {
        binding.btnCreateAccount.onClick {
            submitForm()
        }
        binding.firstNameInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.firstNameLayout.error = getString(R.string.txt_validate_message)
                } else {
                    binding.firstNameLayout.error = null
                }
            }
        })
        binding.lastNameInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.lastNameLayout.error = getString(R.string.txt_validate_message)
                } else {
                    binding.lastNameLayout.error = null
                }
            }
        })
        binding.cnpInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // A CNP has exactly 13 characters once surrounding blanks are removed
                val trimmedLength = s.toString().trim { it <= ' ' }.length
                // For example, thirteen digits followed by a space trim to 13 and clear the error.
                // Twelve digits keep it.
                if (trimmedLength != 13) {
                    binding.cnpLayout.error = getString(R.string.txt_validate_message)
                } else {
                    binding.cnpLayout.error = null
                }
            }
        })
        binding.newPasswordInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val rule = AccountTextUtils.validatePassword(context, s.toString())
                if (!rule.isValid) {
                    binding.newPasswordLayout.error = rule.errorMessage
                    return
                }
                binding.newPasswordLayout.error = null
            }
        })
        binding.confirmPasswordInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Compares against the current new-password text. Editing the new password later
                // does not re-run this watcher, so its error stays until the confirmation field
                // changes.
                val newPassword = binding.newPasswordInput.text.toString()
                val confirmPassword = s.toString()
                if (newPassword != confirmPassword) {
                    binding.confirmPasswordLayout.error = getString(R.string.different_passwords)
                } else {
                    // The strength rule is checked only after the two texts match, so a mismatch
                    // message takes priority.
                    val result = AccountTextUtils.validatePassword(context, confirmPassword)
                    if (!result.isValid) {
                        binding.confirmPasswordLayout.error = result.errorMessage
                        return
                    }
                    binding.confirmPasswordLayout.error = null
                }
            }
        })
    }

    private fun showInitialState() {
        binding.progressWheel.view.visibility = View.GONE
        binding.btnCreateAccount.visibility = View.VISIBLE
    }

    private fun showLoading() {
        // Server callbacks can return after the fragment is hidden or its view destroyed. The
        // guard keeps binding from being touched then.
        if (!isVisible) return
        binding.btnCreateAccount.visibility = View.GONE
        binding.progressWheel.view.visibility = View.VISIBLE
    }

    private fun showForm() {
        // Same guard as showLoading, for callbacks and bus events that arrive late.
        if (!isVisible) return
        binding.btnCreateAccount.visibility = View.VISIBLE
        binding.progressWheel.view.visibility = View.GONE
    }

    private fun submitForm() {
        hideKeyboard()
        // When offline, the retry button calls submitForm again, which repeats both the network
        // check and field validation.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account, DialogInterface.OnClickListener { _, _ -> submitForm() })
            return
        }
        // No request is sent until every local check passes.
        if (validateAllFields()) {
            validateCnpAndPassword()
        }
    }

    private fun validateCnpAndPassword() {
        // Network is checked again because this method's own retry dialog re-enters here directly,
        // skipping submitForm.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account, DialogInterface.OnClickListener { _, _ -> validateCnpAndPassword() })
            return
        }
        showLoading()
        val request = ValidateCNPAndPassRequest().apply {
            cnp = binding.cnpInput.text.toString()
            password = binding.newPasswordInput.text.toString()
            password2 = binding.confirmPasswordInput.text.toString()
        }
        // The callback holds the fragment and routes the result to showError or
        // startPhoneValidation. Void::class.java declares that success carries no body, so
        // onSuccess receives Void?.
        ValidateCnpCallback(
            request,
            this,
            activity,
            storage,
            ApiOperation.ValidateCNPAndPass,
            Void::class.java
        ).execute()
    }

    private fun startPhoneValidation() {
        // Unlike the params getter, this returns silently when the arguments are missing, and then
        // no OTP dialog is shown.
        val formData = arguments?.getSerializable(ARG_PARAMS) as CustomerFormData? ?: return
        showPhoneValidation(formData)
    }

    /**
     * Builds the request from fields typed here plus choices from the earlier step held in params.
     * clientCode and eneltel are copied only when non-null, leaving the request defaults
     * otherwise.
     */
    private fun createAccount(params: CustomerFormData) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account, DialogInterface.OnClickListener { _, _ -> createAccount(params) })
            return
        }
        showLoading()
        val request = CreateEnelUniqueIdAccountRequest()
        request.firstName = binding.firstNameInput.text.toString()
        request.lastName = binding.lastNameInput.text.toString()
        request.cnp = binding.cnpInput.text.toString()
        request.password = binding.newPasswordInput.text.toString()
        request.password2 = binding.confirmPasswordInput.text.toString()
        request.acknowledge = params.acknowledge
        request.acceptPromo = params.acceptPromo
        params.clientCode?.let { request.clientCode = it }
        params.eneltel?.let { request.eneltel = it }
        request.acceptElectronicInvoice = params.acceptElectronicInvoice
        // The validation method is fixed to email, and the success path shows the email
        // confirmation dialog.
        request.accountValidationMethod = "email"
        request.email = params.email
        request.phone = params.phone
        CreateAccountCallback(
            request,
            this,
            params,
            activity,
            storage,
            ApiOperation.CreateEnelUniqueIdAccount,
            Void::class.java
        ).execute()
    }

    private val params: CustomerFormData?
        get() {
            // Fails loudly when the fragment was built without newInstance. A Bundle that lacks
            // the entry yields null instead.
            val args = arguments ?: throw RuntimeException("Arguments should not be null!")

            return args.getSerializable(ARG_PARAMS) as CustomerFormData?
        }

    private fun validateFirstName(): Boolean {
        if (TextUtils.isEmpty(binding.firstNameInput.text.toString())) {
            binding.firstNameLayout.error = getString(R.string.txt_validate_message)
            return false
        }
        binding.firstNameLayout.error = null
        return true
    }

    private fun validateLastName(): Boolean {
        if (TextUtils.isEmpty(binding.lastNameInput.text.toString())) {
            binding.lastNameLayout.error = getString(R.string.txt_validate_message)
            return false
        }
        binding.lastNameLayout.error = null
        return true
    }

    private fun validateCnp(): Boolean {
        if (TextUtils.isEmpty(binding.cnpInput.text.toString())) {
            binding.cnpLayout.error = getString(R.string.txt_validate_message)
            return false
        }
        binding.cnpLayout.error = null
        return true
    }

    private fun validatePasswordStrength(): Boolean {
        val pass = binding.newPasswordInput.text.toString()
        val rule = AccountTextUtils.validatePassword(context, pass)
        if (!rule.isValid) {
            binding.newPasswordLayout.error = rule.errorMessage
            return false
        }
        binding.newPasswordLayout.error = null
        return true
    }

    private fun validatePasswordsMatch(): Boolean {
        val newPassword = binding.newPasswordInput.text.toString()
        val confirmPassword = binding.confirmPasswordInput.text.toString()
        if (newPassword != confirmPassword) {
            binding.confirmPasswordLayout.error = getString(R.string.different_passwords)
            return false
        }
        // Both strings are equal here, so validating newPassword also validates the confirmation text; its
        // error is shown under the confirmation field.
        val rule = AccountTextUtils.validatePassword(context, newPassword)
        if (!rule.isValid) {
            binding.confirmPasswordLayout.error = rule.errorMessage
            return false
        }
        binding.confirmPasswordLayout.error = null
        return true
    }

    private fun validateAllFields(): Boolean {
        // && stops at the first failing check, so only that field gets a fresh error. For example,
        // an empty first name sets firstNameLayout's error, and the password checks do not run.
        return validateFirstName() && validateLastName() && validateCnp() && validatePasswordStrength() && validatePasswordsMatch()
    }

    private fun showEmailConfirmation(params: CustomerFormData) {
        // Tracked before the activity check, so the page view is recorded even when no dialog can
        // be shown.
        analytics.track(PageViewFactory.preMailOkPage(params.userType, "individual"))
        showForm()
        val hostActivity = activity ?: return
        val factory = AlertDialogFragment
        // The dialog cannot be cancelled, so the user must press its button, which pops this
        // screen and opens supply info. The listener reads activity at click time, not
        // hostActivity.
        val dialog = factory.createWithResourceMessage(hostActivity, R.string.confirmation_for_create_account_by_email, DialogInterface.OnClickListener { _, _ ->
            Navigator.goBack(activity)
            Navigator.showSupplyInfo(activity)
        })
        dialog.isCancelable = false
        dialog.show(hostActivity.supportFragmentManager, factory.getTag())
    }

    private fun showPhoneValidation(params: CustomerFormData) {
        // The same raw phone number is used both as the OTP target and as the text displayed to
        // the user.
        val request = OtpRequest().apply {
            purpose = OtpPurpose.REGISTRATION
            contactType = ContactType.PHONE
            contact = params.phone
            displayContact = params.phone
            title = getString(R.string.validate_phone_number_title)
            message = getString(R.string.validate_otp_code_by_sms_message)
        }
        val factory = ValidateOtpDialog
        val dialog = factory.newInstance(request)
        dialog.isCancelable = false
        // Shown in the child fragment manager and not cancellable. This fragment handles OTP
        // outcomes in onSuccessOtpCodeValidation.
        dialog.show(childFragmentManager, factory.getTag())
        analytics.track(PageViewFactory.phoneValidationPage(params.userType, "individual"))
    }

    /**
     * Shared by both server calls. It restores the submit button, shows the fault with the generic
     * alert theme, and tracks a KO page with an empty userType when no form data exists.
     */
    private fun showError(fault: Fault) {
        showForm()
        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
        val formData = params
        analytics.track(PageViewFactory.registrationKoPage(fault.message, formData?.userType ?: "", "individual"))
    }

    /**
     * A nested class, not inner, that keeps an explicit fragment reference. The server's CNP and
     * password check decides whether phone validation starts.
     */
    private class ValidateCnpCallback(
        request: ValidateCNPAndPassRequest,
        private val fragment: CreatePersonalAccountFragment,
        activity: FragmentActivity?,
        storage: SessionRepository,
        call: ApiOperation,
        respType: Class<*>
    ) : RetryingServiceTask<Void>(activity, storage, call, request, respType) {

        override fun onError(fault: Fault) {
            fragment.showError(fault)
        }

        override fun onSuccess(response: Void?) {
            fragment.startPhoneValidation()
        }
    }

    /**
     * Keeps params so the success path can pass userType to analytics in the confirmation step.
     */
    private class CreateAccountCallback(
        request: CreateEnelUniqueIdAccountRequest,
        private val fragment: CreatePersonalAccountFragment,
        private val params: CustomerFormData,
        activity: FragmentActivity?,
        storage: SessionRepository,
        call: ApiOperation,
        respType: Class<*>
    ) : RetryingServiceTask<Void>(activity, storage, call, request, respType) {

        override fun onError(fault: Fault) {
            fragment.showError(fault)
        }

        override fun onSuccess(response: Void?) {
            fragment.showEmailConfirmation(params)
        }
    }

    companion object {
        private val TAG = CreatePersonalAccountFragment::class.java.simpleName
        private const val ARG_PARAMS = "params"

        /**
         * The only shown way to supply arguments. Other ways leave the arguments null, and then
         * the params getter throws.
         */
        fun newInstance(params: CustomerFormData): CreatePersonalAccountFragment {
            return CreatePersonalAccountFragment().apply {
                arguments = createArguments(params)
            }
        }

        private fun createArguments(params: CustomerFormData): Bundle {
            return Bundle().apply {
                putSerializable(ARG_PARAMS, params)
            }
        }

        /**
         * Exposes the class's simple name, for example as a tag when adding the fragment.
         */
        val tag: String
            get() = TAG
    }
}
