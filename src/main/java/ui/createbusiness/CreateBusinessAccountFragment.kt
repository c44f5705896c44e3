/*
 * Runs the business-account sign-up form: text watchers show field errors while typing, and submit
 * re-checks every field before sending the CUI and passwords for server validation. When that
 * validation succeeds, an OTP dialog goes to the phone taken from the fragment arguments. Its
 * result comes back as an OtpResultEvent on the Otto bus, which is registered only between
 * onResume and onPause. A successful OTP sends the account-creation request, and that request's
 * success shows a confirmation dialog that navigates onward. Every failure returns to the form
 * with an error dialog and an analytics event, while showProgress and showForm swap the button and
 * the spinner around each request.
 */
package ui.createbusiness

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding.CreateAccountBinding
import app.common.ui.BaseBalanceFragment
import app.common.ui.SimpleTextWatcher
import app.dialog.AlertDialogFragment
import app.navigation.Navigator
import app.session.SessionRepository
import by.kirich1409.viewbindingdelegate.viewBinding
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

class CreateBusinessAccountFragment : BaseBalanceFragment(R.layout.fragment_create_business_account) {

    /**
     * Bound through BindingFactory from requireView, so it is only usable while the fragment's
     * view exists.
     */
    private val binding by viewBinding(BindingFactory())

    /**
     * Filled by the injection in onAttach. It must be registered (onResume) for
     * onSuccessOtpCodeValidation to receive OTP results.
     */
    @Inject
    lateinit var eventBus: Bus


    /**
     * Re-read from the arguments on every access. The "params" entry is the one stored by
     * Factory.newInstance, and if the arguments are missing the getter throws instead of returning
     * a default.
     */
    private val params: NewCustomerRequest
        get() {
            if (arguments == null) {
                throw RuntimeException("Arguments should not be null!")
            }
            return arguments?.getSerializable("params")
                    as NewCustomerRequest
        }

    private
    /**
     * The isVisible guard means a task that finishes after the fragment is hidden leaves the views
     * untouched.
     */
    fun showForm() {
        if (isVisible) {
            binding.btnCreateAccount.visibility = View.VISIBLE
            binding.progressWheel.progressBar.visibility = View.GONE
        }
    }

    private
    fun showProgress() {
        if (isVisible) {
            binding.btnCreateAccount.visibility = View.GONE
            binding.progressWheel.progressBar.visibility = View.VISIBLE
        }
    }

    private
    /**
     * Runs after a successful OTP and reads the form fields at that moment, so edits made while
     * the dialog was open are what gets sent. With no network it shows a retry dialog that calls
     * this method again with the same params.
     */
    fun submitCreateAccount(params: NewCustomerRequest) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> submitCreateAccount(params) }
            return
        }
        showProgress()
        val request = CreateEnelUniqueIdAccountRequest().apply {
            firstName = binding.etFirstName.text.toString()
            lastName = binding.etLastName.text.toString()
            cui = binding.etCui.text.toString()
            password = binding.etNewPassword.text.toString()
            password2 = binding.etConfirmPassword.text.toString()
            acknowledge = params.acknowledge
            acceptPromo = params.acceptPromo

            // clientCode and eneltel are set only when present, so otherwise the request keeps
            // whatever defaults it was created with.
            params.clientCode?.let { this.clientCode = it }
            params.eneltel?.let { this.eneltel = it }

            acceptElectronicInvoice = params.acceptElectronicInvoice

            accountValidationMethod = "email"
            email = params.email
            phone = params.phone
        }
        // The task routes its success to showConfirmationDialog and its error to showFaultDialog.
        val task = CreateUniqueIdAccountTask(request, params, activity, storage, ApiOperation.CreateEnelUniqueIdAccount, Void::class.java)
        task.execute()
    }

    private
    /**
     * Shared by both tasks' error paths. It restores the button before the dialog, and it reads
     * params, so it depends on the arguments being set.
     */
    fun showFaultDialog(fault: Fault) {
        showForm()
        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
        analytics.track(PageViewFactory.registrationKoPage(
            koReason = fault.message
            , userType = params.userType
            , userCategory = "legal entity"
        ))
    }

    private
    /**
     * The dialog is not cancelable, so its button is the only way out: it pops this screen and
     * then opens the supply-info screen.
     */
    fun showConfirmationDialog(params: NewCustomerRequest) {
        analytics.track(PageViewFactory.preMailOkPage(
            userType = params.userType
            , userCategory = "individual"
        ))
        showForm()
        activity?.let { hostActivity ->
            AlertDialogFragment.factory.let {
                val dialog = it.createWithResourceMessage(hostActivity, R.string.confirmation_for_create_account_by_email) { _, _ ->
                    Navigator.goBack(activity)
                    Navigator.showSupplyInfo(activity)
                }
                dialog.isCancelable = false
                dialog.show(hostActivity.supportFragmentManager, it.tag)
            }
        }
    }

    private
    /**
     * Guarding on arguments keeps the params getter from throwing when the CUI validation succeeds
     * on a fragment without arguments.
     */
    fun startOtpFlow() {
        if (arguments != null) {
            showOtpDialog(params)
        }
    }

    private
    fun restoreFormVisibility() {
        binding.progressWheel.progressBar.visibility = View.GONE
        binding.btnCreateAccount.visibility = View.VISIBLE
    }

    private
    /**
     * These watchers give feedback while typing only. Submission re-runs its own checks in
     * validateForm, so a cleared error here does not by itself allow a request.
     */
    fun setupListeners() {
        with(binding) {
            btnCreateAccount.onClick { submit() }
            etFirstName.addTextChangedListener(FirstNameWatcher(this@with))
            etLastName.addTextChangedListener(LastNameWatcher(this@with))
            etCui.addTextChangedListener(NameLengthWatcher(this@with))
            etNewPassword.addTextChangedListener(object : SimpleTextWatcher() {
                override fun afterTextChanged(s: Editable) {
                    val result = AccountTextUtils.validatePassword(context, s.toString())
                    when {
                        !result.isValid -> newPasswordInputLayout.error = result.errorMessage
                        else -> newPasswordInputLayout.error = null
                    }
                }
            })
            etConfirmPassword.addTextChangedListener(PasswordMatchWatcher(this@with))
        }
    }

    private
    /**
     * A mismatch is reported before strength is checked. For example, "abc1" against "abd1" sets
     * different_passwords and returns false without calling validatePassword. false.apply and
     * true.apply run the block and still yield the boolean.
     */
    fun validatePasswords(): Boolean {
        var result = false
        with(binding) {
            val newPassword = etNewPassword.text.toString()
            val confirmPassword = etConfirmPassword.text.toString()
            if (newPassword != confirmPassword) {
                confirmPasswordInputLayout.error = getString(R.string.different_passwords)
                return result
            }
            val validationResult = AccountTextUtils.validatePassword(context, newPassword)
            result = when {
                !validationResult.isValid -> false.apply {
                    confirmPasswordInputLayout.error = validationResult.errorMessage
                }
                else -> true.apply { confirmPasswordInputLayout.error = null }
            }
        }
        return result
    }

    private
    /**
     * Submission only rejects an empty CUI. The three-character trimmed rule exists only in
     * NameLengthWatcher, so "ab" shows an error while typing but passes here.
     */
    fun validateCui(): Boolean {
        var result = false
        with(binding) {
            var userinfo = etCui.text.toString()
            when {
                TextUtils.isEmpty(userinfo) ->
                    etCuiInputLayout.error = getString(R.string.txt_validate_message)
                else -> {
                    etCuiInputLayout.error = null
                    result = true
                }
            }
        }
        return result
    }

    private
    /**
     * Sends the CUI and both passwords. Success moves on to startOtpFlow, and failure goes to
     * showFaultDialog.
     */
    fun requestCnpValidation() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> requestCnpValidation() }
            return
        }
        showProgress()
        val request = ValidateCNPAndPassRequest().apply {
            cui = binding.etCui.text.toString()
            password = binding.etNewPassword.text.toString()
            password2 = binding.etConfirmPassword.text.toString()
        }
        val task = ValidateCnpTask(request, activity, storage, ApiOperation.ValidateCNPAndPass, Void::class.java)
        task.execute()
    }

    private
    fun validateFirstName(): Boolean {
        var result = false
        with(binding) {
            var userinfo = etFirstName.text.toString()
            when {
                TextUtils.isEmpty(userinfo) ->
                    etFirstNameInputLayout.error = getString(R.string.txt_validate_message)
                else -> {
                    etFirstNameInputLayout.error = null
                    result = true
                }
            }
        }
        return result
    }

    private
    fun validateLastName(): Boolean {
        var result = false
        with(binding) {
            var userinfo = etLastName.text.toString()
            when {
                TextUtils.isEmpty(userinfo) ->
                    etLastNameInputLayout.error = getString(R.string.txt_validate_message)
                else -> {
                    etLastNameInputLayout.error = null
                    result = true
                }
            }
        }
        return result
    }

    /**
     * Public because the create-account button calls it. The keyboard is hidden before the network
     * check, so it is also hidden when the retry dialog appears.
     */
    fun submit() {
        hideKeyboard()

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> submit() }
            return
        }


        if (validateForm()) {
            requestCnpValidation()
        }
    }

    private
    /**
     * && stops at the first failing check, so later fields keep their previous error state. With
     * an empty first name, for example, only the first-name error is set and the password layouts
     * are not touched.
     */
    fun validateForm(): Boolean = validateFirstName() && validateLastName() && validateCui() && validatePassword() && validatePasswords()

    private
    /**
     * The phone from params is used both as the contact and as the displayed contact. The dialog
     * lives in childFragmentManager and cannot be cancelled, so it closes only through its own
     * result, which arrives on the bus.
     */
    fun showOtpDialog(params: NewCustomerRequest) {
        val request = OtpRequest().apply {
            purpose = OtpPurpose.REGISTRATION
            contact = params.run { this.phone }
            displayContact = params.run { this.phone }
            contactType = ContactType.PHONE
            title = getString(R.string.validate_phone_number_title)
            message = getString(R.string.validate_otp_code_by_sms_message)
        }
        val dialog = ValidateOtpDialog.FACTORY.newInstance(request)
        dialog.isCancelable = false
        dialog.show(childFragmentManager, ValidateOtpDialog.FACTORY.getTag())
        analytics.track(PageViewFactory.phoneValidationPage(
            userType = params.userType
            , userCategory = "legal entity"
        ))
    }

    private
    /**
     * isValid.apply sets or clears the new-password error and then returns the same boolean.
     */
    fun validatePassword(): Boolean {
        with(binding) {
            val password = etNewPassword.text.toString()
            val result = AccountTextUtils.validatePassword(context, password)
            return result.isValid.apply {
                when {
                    !result.isValid -> newPasswordInputLayout.error = result.errorMessage
                    else -> newPasswordInputLayout.error = null
                }
            }
        }
    }

    /**
     * Otto delivers this only while the fragment is registered. On success it starts the account
     * creation. On failure the KO page is tracked only when a fault is attached, with a null
     * userType sent as an empty string, and the form is shown again either way.
     */
    @Subscribe
    fun onSuccessOtpCodeValidation(event: OtpResultEvent) =
        if (event.isSuccessful) {
            hideKeyboard()
            submitCreateAccount(params)
        } else {
            event.fault?.let {
                analytics.track(PageViewFactory.registrationKoPage(
                    koReason = it.message
                    , userType = params.userType ?: ""
                    , userCategory = "legal entity"
                ))
            }
            showForm()
        }

    /**
     * Injection happens here so that eventBus and the other injected members are set before
     * onResume registers the bus. It requires the application object to be MyEnelApplication.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val applicationContext = context.applicationContext as MyEnelApplication
        applicationContext.applicationComponent.inject(this)
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    /**
     * Assumes the host is MainActivity, because the cast throws otherwise. The bus registration is
     * paired with the unregister in onPause.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).apply {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleRes(true, R.string.create_account)
            applyStatusBarStyle(resources.getColor(R.color.account), resources.getColor(R.color.accountDark))
            applyElevation()
        }
        eventBus.register(this)
    }

    /**
     * Attaches the watchers and starts with the button shown and the spinner hidden. Unlike
     * showForm, restoreFormVisibility has no isVisible check, so it takes effect during view
     * creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        restoreFormVisibility()
    }


    private
    /**
     * Only emptiness counts, so a name of spaces alone clears the error.
     */
    inner class FirstNameWatcher constructor(private val binding: CreateAccountBinding) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            when {
                s.isEmpty() -> binding.etFirstNameInputLayout.error = getString(R.string.txt_validate_message)
                else -> binding.etFirstNameInputLayout.error = null
            }
        }
    }

    private

    /**
     * Binds the existing fragment view instead of inflating a new one, so it must run after
     * onCreateView.
     */
    class BindingFactory : (Fragment) -> CreateAccountBinding {
        override fun invoke(fragment: Fragment): CreateAccountBinding =
            CreateAccountBinding.bind(fragment.requireView())
    }

    private
    /**
     * Keeps the NewCustomerRequest so that the confirmation dialog can report its userType. The
     * service result is cast to Void? and ignored.
     */
    inner class CreateUniqueIdAccountTask(
        request: CreateEnelUniqueIdAccountRequest
        , private val params: NewCustomerRequest
        , activity: FragmentActivity?
        , session: SessionRepository
        , call: ApiOperation
        , type: Class<Void>
    ) : RetryingServiceTask<Any?>(activity, session, call, request, type) {
        override fun onSuccess(result: Any?) = onCreated(result as Void?)

        override fun onError(fault: Fault) = showFaultDialog(fault)

        fun onCreated(unused: Void?) = showConfirmationDialog(params)
    }

    private
    inner class LastNameWatcher constructor(private val binding: CreateAccountBinding) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            when {
                s.isEmpty() -> binding.etLastNameInputLayout.error = getString(R.string.txt_validate_message)
                else -> binding.etLastNameInputLayout.error = null
            }
        }
    }

    private
    /**
     * Attached to the CUI field. trim drops every char up to the space, so "  ab " becomes "ab"
     * with length 2 and shows the error, while " abc" clears it.
     */
    inner class NameLengthWatcher constructor(private val binding: CreateAccountBinding) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            // Strips leading and trailing control characters and spaces.
            var result = s.toString().trim { it <= ' ' }
            when {
                result.length < 3 ->
                    binding.etCuiInputLayout.error = getString(R.string.txt_validate_message)
                else -> binding.etCuiInputLayout.error = null
            }
        }
    }

    private
    /**
     * Runs only when the confirm field changes and reads the new-password field at that moment.
     * Editing the first password afterwards does not refresh this error.
     */
    inner class PasswordMatchWatcher constructor(private val binding: CreateAccountBinding) : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            val password = binding.etNewPassword.text.toString()
            val passwordRepeat = s.toString()
            when {
                password != passwordRepeat -> binding.confirmPasswordInputLayout.error = getString(R.string.different_passwords)
                else -> {
                    val result = AccountTextUtils.validatePassword(context, passwordRepeat)
                    when {
                        !result.isValid -> binding.confirmPasswordInputLayout.error = result.errorMessage
                        else -> binding.confirmPasswordInputLayout.error = null
                    }
                }
            }
        }
    }

    private
    /**
     * Success starts the OTP flow, and errors share showFaultDialog with the account-creation
     * task.
     */
    inner class ValidateCnpTask(request: ValidateCNPAndPassRequest, activity: FragmentActivity?
                                , session: SessionRepository, call: ApiOperation, type: Class<Void>) : RetryingServiceTask<Any?>(activity, session, call, request, type) {
        override fun onSuccess(result: Any?) = onValidated(result as Void?)

        override fun onError(fault: Fault) = showFaultDialog(fault)

        fun onValidated(unused: Void?) = startOtpFlow()
    }

    companion

    /**
     * newInstance stores params under "params", which is the key the params getter reads back.
     */
    object Factory {
        private val TAG = CreateBusinessAccountFragment::class.java.simpleName



        fun newInstance(params: NewCustomerRequest): CreateBusinessAccountFragment {
            return CreateBusinessAccountFragment().apply {
                val args = Bundle()
                args.putSerializable("params", params)
                arguments = args
            }
        }
    }
}
