/*
 * Runs a one-time-code flow in a dialog: as soon as the view exists, onRetry either validates the
 * contact attributes and then requests a code, or requests a code directly for RESET_PASSWORD. A
 * successful code request starts a three-minute countdown and keeps the returned verificationId,
 * which is later sent with the typed code to the verify endpoint. Results, cancellation and
 * failures are reported as OtpResultEvent on the Otto bus, which onAttach injects and which is
 * registered only while the fragment is resumed. The show...State helpers switch buttons and
 * progress views and do nothing unless the fragment is visible.
 */
package otp

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.view.View
import app.common.ui.SimpleTextWatcher
import app.dialog.LayoutDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.GetOtpRequest
import com.melnetro.myenel.common.service.requests.ValidateCFEAttributesRequest
import com.melnetro.myenel.common.service.requests.VerifyOtpRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetOtpResponse
import com.melnetro.myenel.common.utils.AppConstants
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import app.binding.DialogValidateOtpCodeBinding
import com.melnetro.myenel.debug.onClick
import com.squareup.otto.Bus
import java.util.Locale
import javax.inject.Inject

class ValidateOtpDialog : LayoutDialogFragment(R.layout.dialog_validate_otp_code) {
    /**
     * Set only by onOtpResponse from a non-null GetOtpResponse, so it stays null until a code
     * request succeeds; verifyOtp sends it and onVerified reports it.
     */
    private var verificationId: String? = null

    @Inject
    lateinit var eventBus: Bus

    private val binding: DialogValidateOtpCodeBinding by viewBinding(DialogValidateOtpCodeBinding::bind)

    /**
     * Counts down 180000 ms, which is three minutes, and ticks every 1000 ms, writing the
     * remaining time into the chronometer.
     */
    private val countdownTimer = object : CountDownTimer(180000L, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Example: 125000 ms left gives 125 s, so minutes 2 and seconds 5, shown as "02:05".
            val seconds = millisUntilFinished / 1000 % 60
            val minutes = millisUntilFinished / 1000 / 60
            binding.chronometer.text = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
        }

        // Retry appears at the end only if nothing was typed, so a half-entered code keeps the
        // screen unchanged.
        override fun onFinish() {
            if (binding.etOtpCode.text.toString().isEmpty()) {
                binding.btnRetry.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns to code entry after a verify attempt; btnCancel and the generate progress are left
     * as they were.
     */
    private fun showEntryState() {
        if (isVisible) {
            with(binding) {
                btnValidateOtpCode.visibility = View.VISIBLE
                btnRetry.visibility = View.VISIBLE

                progressWheel.root.visibility = View.GONE
            }
        }
    }

    /**
     * Used while a code is being requested or attributes validated: the old field error is cleared
     * and every button is hidden, so the user can't submit or cancel mid-request.
     */
    private fun showProgressState() {
        if (isVisible) {
            with(binding) {
                etOtpCodeInputLayout.error = null

                btnValidateOtpCode.visibility = View.GONE
                btnRetry.visibility = View.GONE
                generateOtpCodeProgress.root.visibility = View.VISIBLE
                btnCancel.visibility = View.GONE
            }
        }
    }

    /**
     * Also reveals layDialogContent, which setupViews left INVISIBLE behind the loading layout, so
     * the entry form first appears here.
     */
    private fun showCountdownState() {
        if (isVisible) {
            with(binding) {
                countdownTimer.start()

                btnValidateOtpCode.visibility = View.VISIBLE
                btnRetry.visibility = View.GONE
                generateOtpCodeProgress.root.visibility = View.GONE
                btnCancel.visibility = View.VISIBLE

                layDialogContent.visibility = View.VISIBLE
                layProgress.visibility = View.GONE
            }
        }
    }

    /**
     * Cancelling the timer freezes the chronometer at its last value while the verify call runs.
     */
    private fun showVerifyingState() {
        if (isVisible) {
            hideKeyboard()
            with(binding) {
                countdownTimer.cancel()

                btnValidateOtpCode.visibility = View.GONE
                btnRetry.visibility = View.GONE
                progressWheel.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Posts a failed event, dismisses the dialog, and then shows the error dialog against the host
     * activity rather than this dialog.
     */
    private fun onOtpRequestFailed(fault: Fault) {
        if (isVisible) {
            showCountdownState()

            eventBus.post(OtpResultEvent(false, null, null, fault))

            binding.btnRetry.visibility = View.VISIBLE
            dismiss()

            DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
        }
    }

    /**
     * Keeps the dialog open for another attempt; clearing the field triggers the watcher from
     * onInitViews, so the empty-field message appears at once.
     */
    private fun onVerifyFailed(fault: Fault) {
        if (isVisible) {
            showEntryState()
            eventBus.post(OtpResultEvent(false, null, null, fault))

            binding.etOtpCode.setText("")
            DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
        }
    }

    /**
     * A null body is treated as a failure with a default Fault, which also dismisses the dialog.
     */
    private fun onOtpResponse(response: GetOtpResponse?) {
        if (response == null) {
            onOtpRequestFailed(Fault())
            return
        }

        verificationId = response.verificationId
    }

    /**
     * The success event carries the verified code together with the verificationId from the
     * earlier code request.
     */
    private fun onVerified(code: String) {
        showEntryState()
        eventBus.post(OtpResultEvent(true, code, verificationId, null))
        dismiss()
    }

    /**
     * Without a network, a retry dialog is shown whose action calls this method again with the
     * same params; nothing is sent until then.
     */
    private fun requestOtp(params: OtpRequest) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> requestOtp(params) }
            return
        }

        showProgressState()

        val request = GetOtpRequest()
        request.process = params.purpose.name
        request.contact = params.contact
        request.contactType = params.contactType?.name
        request.username = params.username
        // process and contactType are sent as enum names; contactType may be null, leaving that
        // field null.
        request.sessionId = AppConstants.instanceId

        // Both callbacks show the countdown state first; on failure onOtpRequestFailed then
        // dismisses the dialog.
        object : RetryingServiceTask<GetOtpResponse>(activity, storage, ApiOperation.GetOtp, request, GetOtpResponse::class.java) {
            override fun onSuccess(data: GetOtpResponse?) {
                handleResponse(data)
            }

            private fun handleResponse(response: GetOtpResponse?) {
                showCountdownState()
                onOtpResponse(response)
            }

            override fun onError(fault: Fault) {
                showCountdownState()
                onOtpRequestFailed(fault)
            }
        }.execute()
    }

    /**
     * Returns false and shows the validation message when the field is empty; any non-empty text
     * passes.
     */
    private fun validateInput(): Boolean {
        if (TextUtils.isEmpty(binding.etOtpCode.text.toString())) {
            binding.etOtpCodeInputLayout.error = getString(R.string.txt_validate_message)
            return false
        }

        binding.etOtpCodeInputLayout.error = null
        return true
    }

    /**
     * Sends the stored verificationId with the current field text; success passes request.code on
     * to onVerified.
     */
    private fun verifyOtp() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> verifyOtp() }
            return
        }

        showVerifyingState()

        val request = VerifyOtpRequest()
        request.verificationId = verificationId
        request.code = binding.etOtpCode.text.toString()

        object : RetryingServiceTask<Void>(activity, storage, ApiOperation.VerifyOtp, request, Void::class.java) {
            override fun onSuccess(data: Void?) {
                handleVerified(data)
            }

            private fun handleVerified(v: Void?) {
                onVerified(request.code)
            }

            override fun onError(fault: Fault) {
                showEntryState()
                onVerifyFailed(fault)
            }
        }.execute()
    }

    /**
     * Runs before requestOtp for purposes other than RESET_PASSWORD; a code is requested only
     * after this call succeeds.
     */
    private fun validateAttributes(params: OtpRequest) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> validateAttributes(params) }
            return
        }

        showProgressState()

        val request = ValidateCFEAttributesRequest()
        // With no contact type nothing is sent and the method returns here.
        val contactType = params.contactType ?: return
        // Exactly one of email or phone is filled, chosen by the contact type.
        when (contactType) {
            ContactType.EMAIL -> request.email = params.contact
            ContactType.PHONE -> request.phone = params.contact
            else -> {
            }
        }

        object : RetryingServiceTask<GetOtpResponse>(activity, storage, ApiOperation.ValidateCFEAttributes, request, Void::class.java) {
            override fun onSuccess(data: GetOtpResponse?) {
                handleValidated(data)
            }

            private fun handleValidated(response: GetOtpResponse?) {
                requestOtp(params)
            }

            /**
             * Any error from this call is reported as the email address or phone number already
             * being used, chosen by contactType.
             */
            override fun onError(fault: Fault) {
                showCountdownState()
                onOtpRequestFailed(
                    Fault(
                        getString(
                            when (contactType) {
                                ContactType.EMAIL -> R.string.email_address_already_used
                                ContactType.PHONE -> R.string.phone_number_already_used
                            }
                        )
                    )
                )
            }
        }.execute()
    }

    /**
     * Starts in a loading layout: content invisible, progress layout shown and all three buttons
     * gone, until showCountdownState reveals the form.
     */
    private fun setupViews() {
        binding.btnValidateOtpCode.onClick { onSubmit() }
        binding.btnCancel.onClick { onCancel() }
        binding.btnRetry.onClick { onRetry() }

        binding.layDialogContent.visibility = View.INVISIBLE
        binding.layProgress.visibility = View.VISIBLE

        binding.progressWheel.root.visibility = View.GONE
        binding.generateOtpCodeProgress.root.visibility = View.VISIBLE

        binding.btnRetry.visibility = View.GONE
        binding.btnValidateOtpCode.visibility = View.GONE
        binding.btnCancel.visibility = View.GONE

        // Title and message come from the OtpRequest stored by newInstance; if it is missing both
        // texts are set to null.
        val params = arguments?.getSerializable("request_params") as OtpRequest?

        binding.tvTitle.text = params?.title
        binding.tvMessage.text = params?.message
    }

    /**
     * A cancel event has no success flag, code, verificationId or fault.
     */
    fun onCancel() {
        hideKeyboard()
        eventBus.post(OtpResultEvent(false, null, null, null))
        dismiss()
    }

    /**
     * Also the first request path, called from onViewCreated; it does nothing when the arguments
     * or the stored params are missing.
     */
    fun onRetry() {
        hideKeyboard()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> onRetry() }
            return
        }

        if (arguments == null) {
            return
        }

        val params = arguments?.getSerializable("request_params") as OtpRequest?

        params?.let {
            // RESET_PASSWORD skips attribute validation and requests the code directly.
            if (it.purpose != OtpPurpose.RESET_PASSWORD) {
                validateAttributes(it)
            } else {
                requestOtp(it)
            }
        }
    }

    /**
     * Submits only when the network is up, the field is non-empty and arguments exist.
     */
    fun onSubmit() {
        hideKeyboard()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> onSubmit() }
            return
        }

        if (!validateInput() || arguments == null) {
            return
        }

        val params = arguments?.getSerializable("request_params") as OtpRequest?

        if (params != null && params.alreadyVerified) {
            eventBus.post(OtpResultEvent(false, binding.etOtpCode.text.toString(), verificationId, null))
            dismiss()
        } else {
            verifyOtp()
        }
    }

    /**
     * Injection fills eventBus, which onResume and every event post use, so it must happen here
     * before the view is created.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
    }

    /**
     * Cancelling stops further onTick calls that would write to the view binding.
     */
    override fun onDestroy() {
        super.onDestroy()
        countdownTimer.cancel()
    }

    /**
     * The bus registration is paired with onResume, so the dialog is subscribed only while
     * resumed.
     */
    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
    }

    /**
     * Views must be set up before onRetry, because the request immediately toggles their
     * visibility.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        onRetry()
    }

    /**
     * Shows the validation message whenever the field becomes empty and clears it as soon as text
     * is entered.
     */
    override fun onInitViews() {
        binding.etOtpCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                if (s.isEmpty()) {
                    binding.etOtpCodeInputLayout.error = getString(R.string.txt_validate_message)
                } else {
                    binding.etOtpCodeInputLayout.error = null
                }
            }
        })
    }

    /**
     * newInstance stores the params under "request_params", the key that setupViews, onRetry and
     * onSubmit read back; getTag returns the class's simple name.
     */
    companion object FACTORY {
        private val TAG = ValidateOtpDialog::class.java.simpleName
        fun getTag(): String {
            return TAG
        }

        fun newInstance(params: OtpRequest): ValidateOtpDialog {
            val dialog = ValidateOtpDialog()

            val bundle = Bundle()
            bundle.putSerializable("request_params", params)
            dialog.arguments = bundle

            return dialog
        }
    }
}
