/*
 * Runs the forgotten-password flow. It takes a username (an email or phone number) and a new
 * password, checks them, and opens a one-time-code dialog. When an OtpResultEvent arrives on the
 * bus, it sends a reset request through a retrying service task. The save button leads through
 * submitRecovery, validateAll, showOtpDialog, then onSuccessOtpCodeValidation, resetPassword and
 * ResetTask, whose callbacks report back here. verificationType is set during username validation
 * and read when the code dialog is built, so validation must come first.
 */
package app.authentication

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.ResetPasswordUQIDRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.AccountTextUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.binding.DialogRecoverPasswordBinding
import app.common.ui.SimpleTextWatcher
import app.common.ui.UsernameInputFilter
import app.session.SessionRepository
import otp.ContactType
import otp.OtpPurpose
import otp.OtpRequest
import otp.OtpResultEvent
import otp.ValidateOtpDialog
import javax.inject.Inject

class RecoverPasswordDialog : app.dialog.LayoutDialogFragment(R.layout.dialog_recover_password) {

    /**
     * Injected in onAttach. It is registered only between onResume and onPause, so code events
     * reach this dialog only while it is resumed.
     */
    @Inject
    lateinit var eventBus: Bus

    companion object {
        @JvmField val TAG: String = RecoverPasswordDialog::class.java.simpleName

        /**
         * Params go under the "params" key. With null params, or params without a username, the
         * username is read from the editable input field instead.
         */
        fun newInstance(params: DialogArgs?): RecoverPasswordDialog {
            val dialog = RecoverPasswordDialog()
            val args = Bundle()
            args.putSerializable("params", params)
            dialog.arguments = args
            return dialog
        }
    }

    /**
     * Bound to the fragment view, so it is only usable while that view exists.
     */
    private val binding by viewBinding(DialogRecoverPasswordBinding::bind)

    /**
     * Holds "email" or "sms" once validateUsername succeeds, and is null before that.
     */
    private var verificationType: String? = null

    // Username passed in the arguments, otherwise the one typed by the user
    private val username: String
        get() {
            // The arguments are read again on every access rather than cached.
            val params = arguments?.getSerializable("params") as DialogArgs?
            return if (params != null && !TextUtils.isEmpty(params.username)) {
                // The argument value wins over the field because setUpForm fills the field with a
                // masked version of it. Reading the field would return the masked text.
                params.username!!
            } else {
                binding.etInputMode.text.toString()
            }
        }

    private class ResetTask
    /**
     * Passes the task's outcome back to the owning dialog. The response type is Void because only
     * success or fault matters.
     */
    internal constructor(request: ResetPasswordUQIDRequest, private val dialog: RecoverPasswordDialog,
                         activity: FragmentActivity?, session: SessionRepository, call: ApiOperation, responseType: Class<Void>) : RetryingServiceTask<Void>(activity, session, call, request, responseType) {

        override fun onError(fault: Fault) {
            dialog.handleFault(fault)
        }

        override fun onSuccess(response: Void?) {
            dialog.showResetSuccess()
        }
    }

    private fun showForm() {
        // The isVisible guard skips view changes when a callback lands after the dialog has been
        // hidden or dismissed.
        if (isVisible) {
            binding.progressWheel.progressBar.visibility = View.GONE
            binding.btnSave.visibility = View.VISIBLE
        }
    }

    private fun showLoading() {
        if (isVisible) {
            binding.progressWheel.progressBar.visibility = View.VISIBLE
            binding.btnSave.visibility = View.GONE
        }
    }

    private fun buildResetRequest(code: String, verificationId: String): ResetPasswordUQIDRequest {
        return ResetPasswordUQIDRequest().apply {
            this.username = this@RecoverPasswordDialog.username
            this.code = code
            this.verificationId = verificationId
            // The new password is read from the field when the reset is sent, after the code step,
            // not when the code was requested.
            this.newPassword = binding.etNewPassword.text.toString()
        }
    }

    private fun handleFault(fault: Fault) {
        // Restoring the form brings back the save button, so the user can try again after the
        // error dialog.
        showForm()
        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert,
                fault)

        analytics.track(PageViewFactory.resetPasswordKoPage(fault.message))
    }

    private fun showResetSuccess() {
        // Dismissal and the toast happen only while visible, but the success page is tracked in
        // every case.
        if (isVisible) {
            showForm()
            dismiss()
            Toast.makeText(context, R.string.options_saved_successfully, Toast.LENGTH_SHORT).show()
        }

        analytics.track(PageViewFactory.resetPasswordOkPage())
    }

    private fun resetPassword(code: String, verificationId: String) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // The retry dialog calls this method again with the same code and verification id. The
            // user does not have to go through the code step again.
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> resetPassword(code, verificationId) }
        } else {
            showLoading()

            val request = buildResetRequest(code, verificationId)
            // The task reports back through handleFault or showResetSuccess. Both of these call
            // showForm, which undoes showLoading.
            ResetTask(request, this, activity, storage, ApiOperation.ResetPasswordUQID, Void::class.java)
                    .execute()
        }
    }

    private fun setUpForm() {
        binding.etInputMode.filters = arrayOf<InputFilter>(UsernameInputFilter())
        binding.progressWheel.progressBar.visibility = View.GONE
        binding.btnSave.visibility = View.VISIBLE

        // A safe cast here yields null for missing or foreign-typed arguments, which leaves the
        // field editable.
        val params: DialogArgs? = arguments?.getSerializable("params") as? DialogArgs

        if (params != null) {
            if (!TextUtils.isEmpty(params.username)) {
                // The field is disabled so the masked text can't be edited. The real username
                // still comes from the argument through the username getter.
                binding.etInputMode.setText(AccountTextUtils.maskContact(activity, params.username))
                binding.etInputMode.isEnabled = false
            }
        }
    }

    /**
     * Checks that the passwords match before checking strength. For example, "abc" against "abd"
     * shows different_passwords and never reaches validatePassword. Both kinds of error go on the
     * new-password layout.
     */
    private fun validatePasswords(): Boolean {
        val newPassword = binding.etNewPassword.text.toString()
        val confirmPassword = binding.etConfirmPassword.text.toString()

        if (newPassword != confirmPassword) {
            binding.etNewPasswordInputLayout.error = getString(R.string.different_passwords)
            return false
        }

        val result = AccountTextUtils.validatePassword(context, newPassword)
        return if (!result.isValid) {
            binding.etNewPasswordInputLayout.error = result.errorMessage
            false
        } else {
            binding.etNewPasswordInputLayout.error = null
            true
        }
    }

    private fun showOtpDialog() {
        val request = OtpRequest().apply {
            this.purpose = OtpPurpose.RESET_PASSWORD
            // The same username fills both contact and username on the code request.
            this.contact = this@RecoverPasswordDialog.username
            this.username = this.contact
            this.allowResend = true
            this.title = getString(R.string.recover_password_title)
        }

        // If verificationType is neither value, contactType and message keep whatever OtpRequest
        // sets by default.
        if (verificationType == "sms") {
            request.contactType = ContactType.PHONE
            request.message = getString(R.string.recover_password_by_sms_message)
        } else if (verificationType == "email") {
            request.contactType = ContactType.EMAIL
            request.message = getString(R.string.recover_password_by_email_message)
        }

        // Shown in the child fragment manager so it belongs to this dialog. isCancelable is false,
        // so back and outside taps don't close it.
        ValidateOtpDialog.FACTORY.newInstance(request).run {
            isCancelable = false
            show(this@RecoverPasswordDialog.childFragmentManager, ValidateOtpDialog.FACTORY.getTag())
        }

        analytics.track(PageViewFactory.resetPasswordCodeValidationPage())
    }

    private fun validatePassword(): Boolean {
        val result = AccountTextUtils.validatePassword(context, binding.etNewPassword.text.toString())
        return if (!result.isValid) {
            binding.etNewPasswordInputLayout.error = result.errorMessage
            false
        } else {
            binding.etNewPasswordInputLayout.error = null
            true
        }
    }

    /**
     * The email check runs first. Any value that isn't email-like and fails hasMoreThanEightDigits
     * gets invalid_username. Every failing path clears no error and returns false.
     */
    private fun validateUsername(): Boolean {
        val username = this.username
        if (AccountTextUtils.isEmailLike(username)) {
            val result = AccountTextUtils.validateEmail(activity, username)
            if (result.isValid) {
                verificationType = "email"
                binding.etInputModeInputLayout.error = null
                return true
            } else {
                binding.etInputModeInputLayout.error = result.errorMessage
            }
        } else if (AccountTextUtils.hasMoreThanEightDigits(username)) {
            val result = AccountTextUtils.validatePhoneNumber(activity, username)
            if (result.isValid) {
                verificationType = "sms"
                binding.etInputModeInputLayout.error = null
                return true
            } else {
                binding.etInputModeInputLayout.error = result.errorMessage
            }
        } else {
            binding.etInputModeInputLayout.error = getString(R.string.invalid_username)
        }

        return false
    }

    private fun validateAll(): Boolean {
        // Short-circuit evaluation means later checks don't run once one fails. Only the first
        // failing field gets a fresh error, and verificationType is set only when the username
        // passes.
        return validateUsername() && validatePassword() && validatePasswords()
    }

    fun submitRecovery() {
        hideKeyboard()

        // Connectivity is checked before validation. The retry dialog reruns the whole submission,
        // including validation.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> submitRecovery() }
        } else if (validateAll()) {
            showOtpDialog()
        }
    }

    override fun onAttach(context: Context) {
        // Injection happens here so eventBus is set before onResume registers it.
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering here pairs each register with one unregister, which avoids double
        // registration on the next resume.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
    }

    @Subscribe
    fun onSuccessOtpCodeValidation(event: OtpResultEvent) {
        hideKeyboard()
        if (!TextUtils.isEmpty(event.code) && !TextUtils.isEmpty(event.verificationId)) {
            resetPassword(event.code!!, event.verificationId!!)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnSave.onClick {
            submitRecovery()
        }

        binding.btnCancel.onClick {
            dismiss()
        }

        // setUpForm runs before onInitViews, so the masked username is set before the text
        // watchers are attached and doesn't trigger them.
        setUpForm()
        onViewsReady()
        onInitViews()

        analytics.track(PageViewFactory.resetPasswordEmailOrPhonePage())
    }

    override fun onInitViews() {
        // An empty username shows invalid_username as the user types. Full format checks run only
        // on submit.
        binding.etInputMode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.etInputModeInputLayout.error = getString(R.string.invalid_username)
                } else {
                    binding.etInputModeInputLayout.error = null
                }
            }
        })

        // Gives live strength feedback. It shares its error layout with the confirm watcher, so
        // whichever watcher ran last decides the message shown.
        binding.etNewPassword.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val result = AccountTextUtils.validatePassword(context, s.toString())
                if (!result.isValid) {
                    binding.etNewPasswordInputLayout.error = result.errorMessage
                } else {
                    binding.etNewPasswordInputLayout.error = null
                }
            }
        })

        binding.etConfirmPassword.addTextChangedListener(object : SimpleTextWatcher() {
            // Repeats the match check and then the strength check from validatePasswords, for each
            // change to the confirmation field.
            override fun afterTextChanged(s: Editable) {
                val newPassword = binding.etNewPassword.text.toString()
                val confirmPassword = s.toString()

                if (newPassword != confirmPassword) {
                    binding.etNewPasswordInputLayout.error = getString(R.string.different_passwords)
                } else {
                    val result = AccountTextUtils.validatePassword(context, newPassword)
                    if (!result.isValid) {
                        binding.etNewPasswordInputLayout.error = result.errorMessage
                    } else {
                        binding.etNewPasswordInputLayout.error = null
                    }
                }
            }
        })
    }
}
