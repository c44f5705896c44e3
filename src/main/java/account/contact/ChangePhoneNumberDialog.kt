/*
 * Lets the user add or replace the phone number on their account, confirming the new number with a
 * one-time code before saving it. Accepting the form checks the network, validates the typed
 * number and opens ValidateOtpDialog for it. That dialog's OtpResultEvent comes back over the
 * event bus, which this dialog listens to only between onResume and onPause. The event triggers
 * ChangeUsernameTask, whose callbacks update the stored profile and client, post
 * PhoneNumberChangedEvent, dismiss and show a toast, or show the fault.
 */
package account.contact

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.ui.PhoneNumberFilter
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
import app.binding.DialogChangePhoneNumberBinding
import com.melnetro.myenel.debug.onClick
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import javax.inject.Inject
import otp.ContactType
import otp.OtpPurpose
import otp.OtpRequest
import otp.OtpResultEvent
import otp.ValidateOtpDialog

class ChangePhoneNumberDialog : LayoutDialogFragment(R.layout.dialog_change_phone_number) {

    /**
     * Set in onAttach by the application component, so it exists before onResume registers on it.
     */
    @Inject
    lateinit var eventBus: Bus

    /**
     * Bound from requireView(), so it may only be read between view creation and view destruction.
     */
    private val binding by viewBinding(ChangePhoneNumberBindingFactory())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
    }

    /**
     * Unregistering here balances the register in onResume, so OTP results arriving while paused
     * are not delivered to this dialog.
     */
    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
    }

    override fun onInitViews() {
        // An empty field only gets the generic message, and typing any text clears it; full phone
        // validation waits for validateInput on accept.
        binding.nameInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable) {
                if (editable.isEmpty()) {
                    binding.nameLayout.error = getString(R.string.txt_validate_message)
                } else {
                    binding.nameLayout.error = null
                }
            }
        })
    }

    /**
     * Restores the buttons hidden by showLoading; the isVisible check skips view access once the
     * dialog is gone.
     */
    private fun showContent() {
        if (isVisible) {
            binding.btnAccept.visibility = View.VISIBLE
            binding.btnDecline.visibility = View.VISIBLE
            binding.progressWheel.root.visibility = View.INVISIBLE
        }
    }

    /**
     * Hiding both buttons while the request runs prevents a second submit or a decline
     * mid-request; INVISIBLE keeps their layout space.
     */
    private fun showLoading() {
        if (isVisible) {
            binding.btnAccept.visibility = View.INVISIBLE
            binding.btnDecline.visibility = View.INVISIBLE
            binding.progressWheel.root.visibility = View.VISIBLE
        }
    }

    fun dismissDialog() {
        dismiss()
    }

    /**
     * The negative outcome is tracked even when the dialog is no longer visible; the error dialog
     * only appears if it still is.
     */
    private fun onChangeFailed(fault: Fault) {
        analytics.track(
            PageViewFactory.changePhoneNegativeOutcomePage(storage, fault.message)
        )

        if (isVisible) {
            showContent()
            dismiss()

            DialogHelper.showErrorDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                fault
            )
        }
    }

    /**
     * Storage is updated only while visible, so a success that arrives after the dialog closed is
     * tracked but neither stored nor posted.
     */
    private fun onChangeSucceeded(newPhoneNumber: String) {
        analytics.track(
            PageViewFactory.changePhonePositiveOutcomePage(storage)
        )

        if (isVisible) {
            // Safe calls skip whichever of the profile and client is missing. The posted event
            // updates ContactDataFragment's phone field while that fragment is resumed.
            storage.profileAccount?.phoneNumber = newPhoneNumber
            storage.infoClient?.phone = newPhoneNumber

            // Notify about the change
            eventBus.post(PhoneNumberChangedEvent(newPhoneNumber))

            showContent()
            dismiss()

            Toast.makeText(
                context,
                R.string.options_saved_successfully,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Without a network, the retry dialog calls this method again with the same number, code and
     * verification id. The token!! fails when no user token is stored.
     */
    private fun sendChangeRequest(newUsername: String, code: String?, verificationId: String?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { dialog, which -> sendChangeRequest(newUsername, code, verificationId) }

            return
        }

        showLoading()

        val token = storage.userToken
        val request = ChangeUsernameUQIDRequest().apply {
            enelId = token!!.enelid
            this.newUsername = newUsername
            usernameType = "PHONE"
            this.verificationId = verificationId
            this.code = code
            access_token = token.access_token
        }

        // Passing this dialog lets the task route onError and onSuccess back to it; the success
        // result is Void, so only newUsername is applied.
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
     * Without stored client info it returns early, leaving the layout's default title and button
     * text. For example, an empty phone shows the add title and button with an empty field, while
     * a stored phone is prefilled with the cursor after its last digit.
     */
    private fun bindCurrentPhone() {
        val client = storage.infoClient ?: return

        val title = if (TextUtils.isEmpty(client.phone)) {
            R.string.add_phone_number
        } else {
            R.string.modify_phone_number
        }

        binding.title.setText(title)

        if (!TextUtils.isEmpty(client.phone)) {
            binding.nameInput.setText(client.phone)
            binding.nameInput.setSelection(client.phone.length)
        }

        binding.nameInput.requestFocus()
        binding.btnAccept.setText(
            if (TextUtils.isEmpty(client.phone)) R.string.add else R.string.modify
        )
    }

    /**
     * Called before bindCurrentPhone in onViewCreated, so the filter and phone input type are in
     * place before any stored number is written to the field.
     */
    private fun setupInputs() {
        binding.nameInput.setFilters(arrayOf<InputFilter>(PhoneNumberFilter()))

        binding.btnAccept.visibility = View.VISIBLE
        binding.btnDecline.visibility = View.VISIBLE
        binding.progressWheel.root.visibility = View.INVISIBLE

        binding.nameLayout.hint = getString(R.string.hint_phone_number)
        binding.nameInput.inputType = InputType.TYPE_CLASS_PHONE
    }

    /**
     * The check is delegated to AccountTextUtils; its message is shown under the field, and false
     * stops the OTP step.
     */
    private fun validateInput(): Boolean {
        val phone = binding.nameInput.text.toString()
        val result = AccountTextUtils.validatePhoneNumber(context, phone)

        return if (!result.isValid) {
            binding.nameLayout.error = result.errorMessage
            false
        } else {
            binding.nameLayout.error = null
            true
        }
    }

    /**
     * The !! fails when no client info is stored.
     */
    private fun showOtpDialog(newPhoneNumber: String) {
        val client = storage.infoClient!!

        // The email when one exists, otherwise the current phone, goes as the username, while the
        // code goes to the new number being verified.
        val emailOrPhone = if (!TextUtils.isEmpty(client.email)) client.email else client.phone

        val otpData = OtpRequest().apply {
            purpose = OtpPurpose.CHANGE_USERNAME
            contact = newPhoneNumber
            username = emailOrPhone
            contactType = ContactType.PHONE
            allowResend = true
            title = getString(R.string.validate_otp_code_title)
            message = getString(R.string.validate_otp_code_by_sms_message)
        }

        // Not cancelable, so the flow only ends through the OTP dialog itself; it is hosted in
        // this dialog's child fragment manager.
        val factory = ValidateOtpDialog
        val dialog = factory.newInstance(otpData)
        dialog.isCancelable = false
        dialog.show(childFragmentManager, factory.getTag())
    }

    /**
     * The retry action reruns the whole click, including validation, once the network is back.
     */
    fun onAcceptClicked() {
        hideKeyboard()

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { dialog, which -> onAcceptClicked() }

            return
        }

        if (validateInput()) {
            showOtpDialog(binding.nameInput.text.toString())
        }
    }

    /**
     * Acts only when both the code and the verification id are non-empty. The number sent is
     * re-read from the field, so it is whatever the field holds when the event arrives.
     */
    @Subscribe
    fun onSuccessOtpCodeValidation(event: OtpResultEvent) {
        hideKeyboard()

        if (!TextUtils.isEmpty(event.code) && !TextUtils.isEmpty(event.verificationId)) {
            val newPhoneNumber = binding.nameInput.text.toString()
            sendChangeRequest(newPhoneNumber, event.code, event.verificationId)
        }
    }

    /**
     * Input setup comes before binding the current phone so the prefilled text meets the
     * configured field.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnDecline.onClick { dismissDialog() }
        binding.btnAccept.onClick { onAcceptClicked() }

        setupInputs()
        bindCurrentPhone()

        analytics.track(PageViewFactory.changePhoneInsertDataPage(storage))
    }

    /**
     * Builds the view binding from the fragment's root view for the viewBinding delegate.
     */
    class ChangePhoneNumberBindingFactory : (
        Fragment
    ) -> DialogChangePhoneNumberBinding {

        override fun invoke(fragment: Fragment): DialogChangePhoneNumberBinding =
            DialogChangePhoneNumberBinding.bind(fragment.requireView())
    }

    /**
     * Holds the new number so onSuccess can apply it without reading the field again.
     */
    class ChangeUsernameTask(
        request: ChangeUsernameUQIDRequest,
        private val dialog: ChangePhoneNumberDialog,
        private val newUsername: String,
        activity: FragmentActivity?,
        session: SessionRepository,
        operation: ApiOperation,
        resultClass: Class<*>
    ) : RetryingServiceTask<Void?>(activity, session, operation, request, resultClass) {

        override fun onError(fault: Fault) {
            dialog.onChangeFailed(fault)
        }

        override fun onSuccess(result: Void?) {
            dialog.onChangeSucceeded(newUsername)
        }
    }

    /**
     * TAG is the class's simple name, used as the fragment tag when the dialog is shown.
     */
    companion object {
        fun getTag() = TAG

        private val TAG = ChangePhoneNumberDialog::class.java.simpleName
    }
}
