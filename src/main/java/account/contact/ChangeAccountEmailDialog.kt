package account.contact

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.binding.NameInputBinding
import app.common.ui.SimpleTextWatcher
import app.dialog.LayoutDialogFragment
import app.session.SessionRepository
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.ChangeUsernameUQIDRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.AccountTextUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import javax.inject.Inject
import otp.ContactType
import otp.OtpPurpose
import otp.OtpRequest
import otp.OtpResultEvent
import otp.ValidateOtpDialog

class ChangeAccountEmailDialog : LayoutDialogFragment(R.layout.dialog_change_account_email) {
    @Inject
    lateinit var eventBus: Bus
    private val binding by viewBinding(NameInputBinding::bind)
    //region UI methods
    /** Shows the form. */
    private fun showForm() {
        if (isVisible) {
            binding.btnAccept.visibility = View.VISIBLE
            binding.btnDecline.visibility = View.VISIBLE
            binding.progressWheel.progressBar.visibility = View.INVISIBLE
        }
    }

    /** Shows the loading UI. */
    private fun showLoading() {
        if (isVisible) {
            binding.btnAccept.visibility = View.INVISIBLE
            binding.btnDecline.visibility = View.INVISIBLE
            binding.progressWheel.progressBar.visibility = View.VISIBLE
        }
    }
    //endregion

    //region Network

    /** Submits an email change to the server. */
    private fun submitEmailChange(newUsername: String, code: String?, verificationId: String?) {
        //Check connection availability
        val activity = activity
        // Offline, a retry dialog re-runs the submit with the same code and verification id
        // instead of calling the server.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> submitEmailChange(newUsername, code, verificationId) }
            return
        }
        showLoading()
        // Assumes a logged-in session, since a null user token throws here.
        val session = storage.userToken!!
        val request = ChangeUsernameUQIDRequest()
        request.code = code
        request.verificationId = verificationId
        request.access_token = session.access_token
        request.newUsername = newUsername
        request.enelId = session.enelid
        // The same request type serves username changes, so the type marks this one as an email.
        request.usernameType = "EMAIL"
        ChangeUsernameTask(
            request,
            this,
            newUsername,
            activity,
            storage,
            ApiOperation.ChangeUsernameUQID,
            Void::class.java
        ).execute()
    }

    /**
     * Called when an email change error has occurred.
     * @param fault Potentially a service fault.
     */
    private fun showChangeError(fault: Fault) {
        analytics.track(PageViewFactory.changeEmailNegativeOutcomePage(storage, fault.message))
        // Tracked even if hidden, but the UI steps run only while visible, since the view may be
        // gone.
        if (isVisible) {
            showForm()
            dismiss()
            DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
        }
    }

    /** Called when the email has been successfully changed.
     * @param newEmail New email.
     */
    private fun onEmailChanged(newEmail: String) {
        analytics.track(PageViewFactory.changeEmailPositiveOutcomePage(storage))
        // Storage and the bus are updated only while visible, so a success arriving after
        // dismissal changes nothing locally.
        if (isVisible) {
            //Update the client information
            storage.profileAccount?.apply {
                email = newEmail
            }
            storage.infoClient?.apply {
                email = newEmail
            }
            //Post the email changed event
            eventBus.post(EmailChangedEvent(newEmail))
            showForm()
            dismiss()
            Toast.makeText(context, R.string.options_saved_successfully, Toast.LENGTH_SHORT).show()
        }
    }
    ///endregion

    /** Binds the current email on the field. */
    private fun bindCurrentEmail() {
        val phone = storage.infoClient ?: return
        //Set the title and user name
        binding.tvTitle.setText(if (TextUtils.isEmpty(phone.email)) R.string.add_email else R.string.modify_email)
        if (!TextUtils.isEmpty(phone.email)) {
            binding.tvName.setText(phone.email)
            // Puts the cursor after the current email.
            binding.tvName.setSelection(phone.email!!.length)
        }
        binding.tvName.requestFocus()
        binding.btnAccept.setText(if (TextUtils.isEmpty(phone.email)) R.string.add else R.string.modify)
    }

    /**
     * Sets up the name input form.
     */
    private fun setUpForm() {
        binding.btnAccept.visibility = View.VISIBLE
        binding.btnDecline.visibility = View.VISIBLE
        binding.progressWheel.progressBar.visibility = View.INVISIBLE
        binding.tvNameInputLayout.hint = getString(R.string.hint_email_address)
        binding.tvName.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    }

    /**
     * Validates the input fields.
     * @return true if the input is valid, otherwise, false.
     */
    private fun validateEmailInput(): Boolean {
        val input = binding.tvName.text.toString()
        val result = AccountTextUtils.validateEmail(context, input)
        //Sets the error on the email field
        if (!result.isValid) {
            binding.tvNameInputLayout.error = result.errorMessage
            return false
        }
        binding.tvNameInputLayout.error = null //Clears the error
        return true
    }

    /**
     * Shows the OTP Dialog.
     * @param email Email to validate.
     */
    private fun showOtpDialog(email: String) {
        //Get the user contact information
        val clientInfo = storage.infoClient!!
        // The current email, or the phone when no email is on file, goes with the OTP request as
        // the username; the code goes to the new email.
        val contactDetail = if (!TextUtils.isEmpty(clientInfo.email)) clientInfo.email else clientInfo.phone
        //Build an OTP request
        val otpRequest = OtpRequest()
        otpRequest.purpose = OtpPurpose.CHANGE_USERNAME
        otpRequest.contact = email
        otpRequest.username = contactDetail
        otpRequest.contactType = ContactType.EMAIL
        otpRequest.allowResend = true
        otpRequest.title = getString(R.string.validate_otp_code_title)
        otpRequest.message = getString(R.string.validate_otp_code_by_email_message)
        //Create the OTP dialog
        val fragment = ValidateOtpDialog.newInstance(otpRequest)
        // Not cancelable, so the user must finish or close it through its own controls.
        fragment.isCancelable = false
        fragment.show(childFragmentManager, ValidateOtpDialog.getTag())
    }
    //region Bus methods

    /**
     * Called once the OTP code has been validated. Kicks off the email change.
     * @param result OTP result event.
     */
    @Subscribe
    fun onSuccessOtpCodeValidation(result: OtpResultEvent) {
        hideKeyboard()
        // A result lacking either the code or the verification id is ignored, so no change request
        // is sent.
        if (TextUtils.isEmpty(result.code) || TextUtils.isEmpty(result.verificationId)) return
        // Reads the field again rather than the value sent for OTP, so the field must not change
        // while the OTP dialog is open.
        val newUsername = binding.tvName.text.toString()
        submitEmailChange(newUsername, result.code, result.verificationId)
    }
    //endregion

    //region Action callbacks

    /** Submits the input for validation. */
    fun submit() {
        hideKeyboard()
        //Check connection availability
        val activity = activity
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> submit() }
            return
        }
        //Validate email
        if (validateEmailInput()) {
            showOtpDialog(binding.tvName.text.toString())
        }
    }
    //endregion
    //region Fragment lifecycle

    /**
     * Method called during the Fragment attach lifecycle event.
     * @param context Activity context, use to inject dependencies.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Needs the application context to be MyEnelApplication, otherwise the cast throws.
        val myEnelApplication = context.applicationContext as MyEnelApplication
        // Injection runs in onAttach so eventBus is set before onResume registers it.
        myEnelApplication.applicationComponent.inject(this)
    }

    /** Unregisters from the event bus while paused. */
    override fun onPause() {
        super.onPause()
        // Unregisters while paused so OTP results are not handled when the dialog is in the
        // background; register and unregister must stay paired across resume and pause.
        eventBus.unregister(this)
    }

    /** Registers on the event bus when resumed. */
    override fun onResume() {
        super.onResume()
        eventBus.register(this)
    }

    /**
     * Method called upon the View created lifecycle event.
     * @param view               Fragment view.
     * @param savedInstanceState Bundle of fragment state.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpForm()
        bindCurrentEmail()
        //Analytics
        analytics.track(PageViewFactory.changeEmailInsertDataPage(storage))
        //Button click listeners
        binding.btnDecline.onClick { dismiss() }
        binding.btnAccept.onClick { submit() }
    }

    /**
     * Method called upon Fragment init views.
     */
    override fun onInitViews() {
        binding.tvName.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                // Flags an empty field at once; full format checks wait for submit.
                if (s.isEmpty()) {
                    binding.tvNameInputLayout.error =
                        this@ChangeAccountEmailDialog.getString(R.string.invalid_email_address)
                } else {
                    binding.tvNameInputLayout.error = null
                }
            }
        })
    }
    //endregion

    //region Inner classes

    /** Task used to access the back-end to change the current Username. */
    private class ChangeUsernameTask internal constructor(
        request: ChangeUsernameUQIDRequest,
        private val dialog: ChangeAccountEmailDialog,
        private val newUsername: String,
        activity: FragmentActivity?,
        session: SessionRepository,
        operation: ApiOperation,
        resultClass: Class<*>?
    ) :
        RetryingServiceTask<Void?>(activity, session, operation, request, resultClass!!) {
        override fun onError(fault: Fault) {
            dialog.showChangeError(fault)
        }

        override fun onSuccess(result: Void?) {
            dialog.onEmailChanged(newUsername)
        }
    }

    companion object {
        val TAG = ChangeAccountEmailDialog::class.java.simpleName
    }
    //endregion
}
