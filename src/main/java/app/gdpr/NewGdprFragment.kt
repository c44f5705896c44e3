/*
 * Shows a consent form with three yes/no agreement pairs, four contact-channel checkboxes plus an
 * "all" box, and three optional alternate-contact inputs, and sends the user's choices to the
 * server. Checkbox listeners wired in onViewCreated keep each yes/no pair exclusive, show or hide
 * the contact-channel rows, and enable or clear the alternate inputs, attaching text watchers that
 * validate as the user types. submitForm checks connectivity, requires an answer in every pair,
 * validates each enabled alternate input, then builds a RegisterGDPRUserV1Request and runs
 * RegisterGdprTask. The task calls back into showFault or onSaveSuccess, and success also posts
 * GdprUpdatedEvent on the Otto bus.
 */
package app.gdpr

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen
import app.binding.FragmentNewGdprBinding
import app.common.ui.PhoneNumberFilter
import app.common.ui.SimpleTextWatcher
import app.navigation.Navigator
import app.session.SessionRepository
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.RegisterGDPRUserV1Request
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.AccountTextUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onCheckedChange
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import javax.inject.Inject

/**
 * Dependencies are injected in onAttach, so eventBus must not be used before the fragment is
 * attached.
 */
class NewGdprFragment : BaseFragment(R.layout.fragment_new_gdpr) {
    @Inject
    lateinit var eventBus: Bus
    /**
     * The binding is created from requireView(), so it can only be used while the fragment's view
     * exists; the watchers and the task callbacks all reach the views through it.
     */
    private val binding by viewBinding<NewGdprFragment, FragmentNewGdprBinding> { fragment: Fragment ->
        FragmentNewGdprBinding.bind(fragment.requireView())
    }
    /**
     * Attached only while the other-email box is checked (see setOtherEmailEnabled). An empty
     * field clears the error with an empty string instead of validating, so a blank field shows no
     * message while typing; submitForm still validates it.
     */
    private val emailWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            s.length.let { length ->
                if (length.equals(0)) {
                    binding.otherEmailInputLayout.error = ""
                } else {
                    validateEmail()
                }
            }
        }
    }
    /**
     * Same pattern for the alternate phone field: any non-empty text is checked against the
     * leading-0, ten-character rule.
     */
    private val phoneWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            s.length.let { length ->
                if (length.equals(0)) {
                    binding.otherPhoneInputLayout.error = ""
                } else {
                    validateMobilePrefix0()
                }
            }
        }
    }
    /**
     * Watches the alternate SMS field: non-empty text must start with 07 and be ten characters
     * long.
     */
    private val otherPhoneWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(s: Editable) {
            s.length.let { length ->
                if (length.equals(0)) {
                    binding.otherSmsInputLayout.error = ""
                } else {
                    validateMobilePrefix07()
                }
            }
        }
    }
    /**
     * Only hides the spinner; showFault and onSaveSuccess restore the save button themselves.
     */
    private fun hideProgress() {
        if (isVisible) {
            binding.loadingLayout.progressView.visibility = View.GONE
        }
    }

    /**
     * The save button is hidden together with showing the spinner, so it cannot be pressed again
     * until a task callback makes it visible.
     */
    private fun showProgress() {
        binding.loadingLayout.progressView.visibility = View.VISIBLE
        binding.btnSave.visibility = View.GONE
    }

    /**
     * Does nothing when the fragment is not visible, so a failure that arrives after leaving the
     * screen shows no dialog and leaves the button state as it is.
     */
    private fun showFault(fault: Fault) {
        if (isVisible) {
            hideProgress()
            DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
            binding.btnSave.visibility = View.VISIBLE
        }
    }

    /**
     * Called when the request is performed successfully.
     */
    private fun onSaveSuccess() {
        // hideProgress checks visibility itself, so it can be called before the guard below.
        hideProgress()
        if (isVisible) {
            binding.btnSave.visibility = View.VISIBLE
        }
        // The fragment may already be detached (user went back), so the toast needs a context check.
        context?.let { Toast.makeText(it, R.string.option_saved_successfully, Toast.LENGTH_SHORT).show() }
        // Posted whether or not the fragment is visible, so subscribers learn of the change even
        // after the user has left the screen.
        eventBus.post(GdprUpdatedEvent())
    }

    /**
     * Configuration of the toolbar.
     */
    private fun configureToolbar() {
        (activity as MainActivity?)?.let { mainActivity ->
            mainActivity.setLogoVisible(false)
            // Requires the host to be MainActivity: a null activity skips this setup, while a host
            // of any other type makes the cast throw.
            mainActivity.setBackButtonVisible(true)
            mainActivity.setTitleRes(true, R.string.configure_messages_title)
            mainActivity.applyStatusBarStyle(resources.getColor(R.color.account), resources.getColor(R.color.accountDark))
            mainActivity.applyElevation()
        }
    }

    /**
     * Passed as the confirm handler of the no-connection dialog; it reruns the whole of
     * submitForm, including the connectivity check.
     */
    private fun onAlertConfirm(di: DialogInterface, i: Int) {
        submitForm()
    }

    /**
     * Sets the input filters for various EditTexts.
     */
    private fun setupInputFilters() = with(binding) {
        // PhoneNumberFilter limits what can be typed into both alternate number fields; the prefix
        // and length rules are enforced separately by the validators.
        otherPhoneInput.setFilters(arrayOf<InputFilter>(PhoneNumberFilter()))
        otherSmsInput.setFilters(arrayOf<InputFilter>(PhoneNumberFilter()))
        // The spinner starts hidden here, so it appears only after showProgress.
        loadingLayout.progressView.visibility = View.GONE
    }

    /**
     * Builds the info text by inserting the link label into a format string, then locates the
     * label again so that only that substring becomes clickable.
     */
    private fun setupInfoLink() {
        val infoLink = getString(R.string.information_note)
        val infoText = getString(R.string.new_gdpr_info, infoLink)
        val ssBuilder = SpannableStringBuilder(infoText)
        val linkColor = resources.getColor(R.color.account)

        // indexOf returns -1 if the formatted text does not contain the label unchanged, which
        // would give setSpan an invalid range, so new_gdpr_info must keep the label verbatim.
        // Example: a label of length 4 found at index 10 gives the span 10 to 14.
        infoText.indexOf(infoLink, 0).let { linkIndex ->
            val endLinkIndex = linkIndex + infoLink.length
            ssBuilder.setSpan(ForegroundColorSpan(linkColor), linkIndex, endLinkIndex,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // The color span and the ClickableSpan cover the same range; updateDrawState sets the
            // color again after super, replacing the default link color, and keeps the underline.
            ssBuilder.setSpan(object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = linkColor
                    ds.isUnderlineText = true
                }

                override fun onClick(widget: View) {
                    Navigator.openInformationNote(activity)
                }
            }, linkIndex, endLinkIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        // LinkMovementMethod is needed for taps to reach ClickableSpan.onClick.
        binding.infoText.movementMethod = LinkMovementMethod.getInstance()
        binding.infoText.setText(ssBuilder, TextView.BufferType.SPANNABLE)
    }

    /**
     * Delegates the check to AccountTextUtils and mirrors the result on the layout: its
     * errorMessage on failure, null on success to clear it. Used by the watcher while typing and
     * by submitForm before sending.
     */
    private fun validateEmail(): Boolean = with(binding) {
        with(AccountTextUtils.validateEmail(activity, otherEmailInput.text.toString())) {
            return if (!isValid()) {
                otherEmailInputLayout.error = errorMessage
                false
            } else {
                otherEmailInputLayout.error = null
                true
            }
        }
    }

    /**
     * Accepts exactly ten characters starting with 07; for example 0712345678 passes, while
     * 0612345678 (prefix) and 071234567 (nine characters) fail. The layout error is set or cleared
     * to match the result.
     */
    private fun validateMobilePrefix07(): Boolean = with(binding) {
        with(otherSmsInput.text.toString()) {
            return if (!startsWith("07") || length != 10) {
                otherSmsInputLayout.error = getString(R.string.txt_validate_phone_number_prefix_07)
                false
            } else {
                otherSmsInputLayout.error = null
                true
            }
        }
    }

    /**
     * A looser rule for the phone field: any ten characters starting with 0, so 0212345678 passes
     * and 212345678 fails on both counts.
     */
    private fun validateMobilePrefix0(): Boolean = with(binding) {
        with(otherPhoneInput.text.toString()) {
            return if (!startsWith("0") || length != 10) {
                otherPhoneInputLayout.error = getString(R.string.txt_validate_phone_number_prefix_0)
                false
            } else {
                otherPhoneInputLayout.error = null
                true
            }
        }
    }

    /**
     * Hides optional information rows.
     */
    fun hideDetailRows() = with(binding) {
        // Called only when all three refusal boxes are checked. Hiding does not uncheck the
        // channel boxes, so their states are still sent by submitForm.
        contactChannelsTitle.visibility = View.GONE
        contactChannelsDescription.visibility = View.GONE
        contactChannelsOptions.visibility = View.GONE
        contactChannelsFooter.visibility = View.GONE
    }

    /**
     * Shows optional information rows.
     */
    fun showDetailRows() = with(binding) {
        // Any agreement, or any refusal box left unchecked, brings the section back.
        contactChannelsTitle.visibility = View.VISIBLE
        contactChannelsDescription.visibility = View.VISIBLE
        contactChannelsOptions.visibility = View.VISIBLE
        contactChannelsFooter.visibility = View.VISIBLE
    }

    fun setNoProfileChecked(checked: Boolean) = with(binding) {
        profileErrorText.visibility = View.GONE
        // Unchecking the opposite box fires its own listener, which shows the rows; the visibility
        // check below runs last and so decides the final state. Example: with the other two
        // refusals checked, passing true hides the rows and passing false shows them.
        if (agreementProfileCheckbox.isChecked) {
            agreementProfileCheckbox.isChecked = false
        }
        noAgreementProfileCheckbox.isChecked = checked
        if (checked && noAgreementEnelCheckbox.isChecked && noAgreementEnelPartnersCheckbox.isChecked) {
            hideDetailRows()
        } else {
            showDetailRows()
        }
    }

    fun setAgreementEnelChecked(checked: Boolean) = with(binding) {
        // Unchecking the refusal box fires setNoAgreementEnelChecked(false); the rows are then
        // shown in any case, because any answer other than a full refusal keeps the section
        // visible.
        enelErrorText.visibility = View.GONE
        if (noAgreementEnelCheckbox.isChecked) {
            noAgreementEnelCheckbox.isChecked = false
        }
        showDetailRows()
        agreementEnelCheckbox.isChecked = checked
    }

    fun setAgreementPartnersChecked(checked: Boolean) = with(binding) {
        // Unlike the other agreement handlers, the refusal box is cleared only when this box
        // becomes checked.
        partnersErrorText.visibility = View.GONE
        if (noAgreementEnelPartnersCheckbox.isChecked && checked) {
            noAgreementEnelPartnersCheckbox.isChecked = false
        }
        agreementEnelPartnersCheckbox.isChecked = checked
        showDetailRows()
    }

    fun setAgreementProfileChecked(checked: Boolean) = with(binding) {
        // Same contract as setAgreementEnelChecked, applied to the profile pair.
        profileErrorText.visibility = View.GONE
        if (noAgreementProfileCheckbox.isChecked) {
            noAgreementProfileCheckbox.isChecked = false
        }
        agreementProfileCheckbox.isChecked = checked
        showDetailRows()
    }

    fun setAllChecked(checked: Boolean) = with(binding) {
        // Setting each channel box fires its listener: with true, email, phone and SMS empty and
        // uncheck their alternate inputs; with false, each calls resetAllCheckbox(false), which
        // leaves the all box unchecked.
        emailCheckbox.isChecked = checked
        phoneCheckbox.isChecked = checked
        smsCheckbox.isChecked = checked
        postCheckbox.isChecked = checked
    }

    /**
     * Resets the all checkbox.
     *
     * @param checkboxChecked the pressed checkbox check state.
     */
    fun resetAllCheckbox(checkboxChecked: Boolean) = with(binding) {
        // Unchecking any channel box drops the all box. The listener is detached first so that
        // this programmatic uncheck does not run setAllChecked(false) and clear every other
        // channel; it is then reattached as onAllCheckboxChanged, which also forwards to
        // setAllChecked.
        if (!checkboxChecked) {
            allCheckbox.setOnCheckedChangeListener(null)
            allCheckbox.isChecked = false
            allCheckbox.setOnCheckedChangeListener(this@NewGdprFragment::onAllCheckboxChanged)
        }
    }

    private fun onAllCheckboxChanged(
            buttonView: CompoundButton,
            isChecked: Boolean
    ) {
        // The signature matches OnCheckedChangeListener, so resetAllCheckbox can pass it as a
        // method reference.
        setAllChecked(isChecked)
    }

    /**
     * Handles the checked status for the email checkbox.
     *
     * @param checked the boolean value.
     */
    fun onEmailChecked(checked: Boolean) = with(binding) {
        // Choosing the account email excludes the alternate one: the input is emptied and its box
        // unchecked, which in turn runs setOtherEmailEnabled(false) and detaches the watcher.
        // Unchecking does nothing here.
        if (checked) {
            otherEmailInput.setText("")
            otherEmailInputLayout.error = ""
            otherEmailCheckbox.isChecked = false
        }
    }

    /**
     * Handles the checked status for the other email checkbox.
     *
     * @param isChecked the boolean value.
     */
    fun setOtherEmailEnabled(isChecked: Boolean) = with(binding) {
        otherEmailInput.isEnabled = isChecked
        // The text is cleared while the watcher is still attached, so the watcher sees empty text
        // and clears the error as well. On enabling, unchecking the account email box runs its
        // listener, whose resetAllCheckbox(false) also unchecks the all box.
        if (!isChecked) {
            otherEmailInput.setText("")
            otherEmailInputLayout.error = ""
            otherEmailInput.removeTextChangedListener(emailWatcher)
        } else {
            emailCheckbox.isChecked = false
            otherEmailInput.addTextChangedListener(emailWatcher)
        }
    }

    /**
     * Handles the checked status for the other phone checkbox.
     *
     * @param isChecked the boolean value.
     */
    fun setOtherPhoneEnabled(isChecked: Boolean) = with(binding) {
        // Same contract as setOtherEmailEnabled, applied to the alternate phone field and
        // phoneWatcher.
        otherPhoneInput.isEnabled = isChecked
        if (!isChecked) {
            otherPhoneInput.setText("")
            otherPhoneInputLayout.error = ""
            otherPhoneInput.removeTextChangedListener(phoneWatcher)
        } else {
            phoneCheckbox.isChecked = false
            otherPhoneInput.addTextChangedListener(phoneWatcher)
        }
    }

    /**
     * Handles the checked status for the other sms checkbox.
     *
     * @param isChecked the boolean value.
     */
    fun setOtherSmsEnabled(isChecked: Boolean) = with(binding) {
        // Same contract for the alternate SMS field; its watcher is otherPhoneWatcher, which
        // applies the 07 rule.
        otherSmsInput.isEnabled = isChecked
        if (!isChecked) {
            otherSmsInput.setText("")
            otherSmsInputLayout.error = ""
            otherSmsInput.removeTextChangedListener(otherPhoneWatcher)
        } else {
            smsCheckbox.isChecked = false
            otherSmsInput.addTextChangedListener(otherPhoneWatcher)
        }
    }

    /**
     * Handles the checked status for the phone checkbox.
     *
     * @param checked the boolean value.
     */
    fun onPhoneChecked(checked: Boolean) = with(binding) {
        // Mirrors onEmailChecked: choosing the account phone empties and disables the alternate
        // phone.
        if (checked) {
            otherPhoneInput.setText("")
            otherPhoneInputLayout.error = ""
            otherPhoneCheckbox.isChecked = false
        }
    }

    /**
     * Handles the checked status for the sms checkbox.
     *
     * @param checked the boolean value.
     */
    fun onSmsChecked(checked: Boolean) = with(binding) {
        // Mirrors onEmailChecked for SMS; unchecking the alternate SMS box runs
        // setOtherSmsEnabled(false).
        if (checked) {
            otherSmsInput.setText("")
            otherSmsInputLayout.error = ""
            otherSmsCheckbox.isChecked = false
        }
    }

    fun setNoAgreementEnelChecked(checked: Boolean) = with(binding) {
        // As in setNoProfileChecked, clearing the opposite box first shows the rows through its
        // listener, and the check below decides the final visibility.
        enelErrorText.visibility = View.GONE
        if (agreementEnelCheckbox.isChecked) {
            agreementEnelCheckbox.isChecked = false
        }
        noAgreementEnelCheckbox.isChecked = checked
        if (checked && noAgreementEnelPartnersCheckbox.isChecked && noAgreementProfileCheckbox.isChecked) {
            hideDetailRows()
        } else {
            showDetailRows()
        }
    }

    /**
     * Handles the checked status for the no agreement partners checkbox.
     *
     * @param checked the boolean value.
     */
    fun setNoAgreementPartnersChecked(checked: Boolean) = with(binding) {
        // Same contract as setNoAgreementEnelChecked, applied to the partners pair.
        partnersErrorText.visibility = View.GONE
        if (agreementEnelPartnersCheckbox.isChecked) {
            agreementEnelPartnersCheckbox.isChecked = false
        }
        noAgreementEnelPartnersCheckbox.isChecked = checked
        if (checked && noAgreementEnelCheckbox.isChecked && noAgreementProfileCheckbox.isChecked) {
            hideDetailRows()
        } else {
            showDetailRows()
        }
    }

    /**
     * Submits the form to the server.
     */
    fun submitForm() {
        // Connectivity is checked first; while offline nothing is validated and the dialog's
        // confirm handler tries the whole submit again.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showNoConnectionDialog(activity, R.style.DialogTheme_Alert_Account, this::onAlertConfirm)
            return
        }

        with(binding) {
            // Each consent pair needs one of its two boxes checked. The branches run in order:
            // first pair, partners, profile. Each shows its error and returns without sending.
            // Example: with only the profile pair answered, the first branch shows the first-pair
            // and partners errors and stops.
            if (!noAgreementEnelCheckbox.isChecked && !agreementEnelCheckbox.isChecked) {
                enelErrorText.visibility = View.VISIBLE
                if (!agreementEnelPartnersCheckbox.isChecked && !noAgreementEnelPartnersCheckbox.isChecked) { partnersErrorText.visibility = View.VISIBLE }
                if (!agreementProfileCheckbox.isChecked && !noAgreementProfileCheckbox.isChecked) { profileErrorText.visibility = View.VISIBLE }
                return
            } else if (!agreementEnelPartnersCheckbox.isChecked && !noAgreementEnelPartnersCheckbox.isChecked) {
                partnersErrorText.visibility = View.VISIBLE
                if (!noAgreementEnelCheckbox.isChecked && !agreementEnelCheckbox.isChecked) { enelErrorText.visibility = View.VISIBLE }
                if (!agreementProfileCheckbox.isChecked && !noAgreementProfileCheckbox.isChecked) { profileErrorText.visibility = View.VISIBLE }
                return
            } else if (!agreementProfileCheckbox.isChecked && !noAgreementProfileCheckbox.isChecked) {
                profileErrorText.visibility = View.VISIBLE
                if (!agreementEnelPartnersCheckbox.isChecked && !noAgreementEnelPartnersCheckbox.isChecked) { enelErrorText.visibility = View.VISIBLE }
                if (!noAgreementEnelCheckbox.isChecked && !agreementEnelCheckbox.isChecked) { partnersErrorText.visibility = View.VISIBLE }
                return
            } else if (otherEmailCheckbox.isChecked && !validateEmail()) {
                return
            } else if (otherPhoneCheckbox.isChecked && !validateMobilePrefix0()) {
                return
            } else if (otherSmsCheckbox.isChecked && !validateMobilePrefix07()) {
                return
            }

            // Alternate inputs are emptied whenever their box is unchecked or the matching account
            // channel is chosen, so these strings are empty unless the user picked that alternate
            // channel.
            val email = otherEmailInput.text.toString()
            val phone = otherPhoneInput.text.toString()
            val sms = otherSmsInput.text.toString()

            RegisterGDPRUserV1Request().run {
                accept = agreementEnelCheckbox.isChecked
                accept_parteneri = agreementEnelPartnersCheckbox.isChecked
                accept_profile = agreementProfileCheckbox.isChecked
                // Sends the all box exactly as it stands, independently of the four channel flags.
                accept_all = allCheckbox.isChecked
                // A channel counts as accepted if its own box is checked or an alternate value was
                // entered; for example, an unchecked email box with an alternate address typed
                // still gives accept_email true with that address.
                accept_email = emailCheckbox.isChecked || !TextUtils.isEmpty(email)
                accept_telefon = phoneCheckbox.isChecked || !TextUtils.isEmpty(phone)
                accept_sms = smsCheckbox.isChecked || !TextUtils.isEmpty(sms)
                accept_posta = postCheckbox.isChecked
                this.email = email
                this.tel = phone
                celular = sms
                // From here on only the task's onError or onSuccess brings the save button back.
                showProgress()
                // The response type is Void, so onSuccess receives no usable payload.
                RegisterGdprTask(this, this@NewGdprFragment, activity, sessionRepository(),
                        ApiOperation.RegisterGDPRUser, Void::class.java).also { it.execute() }
            }
        }
    }

    override fun onAttach(context: Context) {
        // Runs before any other callback that uses eventBus; the application object must be the
        // app's application class that exposes applicationComponent.
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so events posted while the fragment is paused
        // are not delivered to it.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
        // A screen view is tracked on every resume, not only the first.
        analyticsTracker().track(ScreenViewEvent(AnalyticsScreen.NEW_GDPR.screenName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired after the filters and info link are set up. Setting a checkbox from
        // code fires these same listeners, which is why the handlers above trigger each other.
        setupInputFilters()
        setupInfoLink()
        binding.run {
            btnSave.onClick { submitForm() }
            otherSmsCheckbox.onCheckedChange(this@NewGdprFragment::setOtherSmsEnabled)
            // Each channel box also passes its new state to resetAllCheckbox, so unchecking any of
            // them unchecks the all box.
            emailCheckbox.onCheckedChange { this@NewGdprFragment.onEmailChecked(it);resetAllCheckbox(it) }
            phoneCheckbox.onCheckedChange { this@NewGdprFragment.onPhoneChecked(it);resetAllCheckbox(it) }
            agreementEnelCheckbox.onCheckedChange(this@NewGdprFragment::setAgreementEnelChecked)
            noAgreementEnelCheckbox.onCheckedChange(this@NewGdprFragment::setNoAgreementEnelChecked)
            agreementEnelPartnersCheckbox.onCheckedChange(this@NewGdprFragment::setAgreementPartnersChecked)
            // The all box starts on setAllChecked; resetAllCheckbox later swaps in
            // onAllCheckboxChanged, which forwards to the same method.
            allCheckbox.onCheckedChange(this@NewGdprFragment::setAllChecked)
            noAgreementEnelPartnersCheckbox.onCheckedChange(this@NewGdprFragment::setNoAgreementPartnersChecked)
            agreementProfileCheckbox.onCheckedChange(this@NewGdprFragment::setAgreementProfileChecked)
            noAgreementProfileCheckbox.onCheckedChange(this@NewGdprFragment::setNoProfileChecked)
            smsCheckbox.onCheckedChange { this@NewGdprFragment.onSmsChecked(it); resetAllCheckbox(it) }
            otherEmailCheckbox.onCheckedChange(this@NewGdprFragment::setOtherEmailEnabled)
            otherPhoneCheckbox.onCheckedChange(this@NewGdprFragment::setOtherPhoneEnabled)
            // The post box has no alternate input, so it only keeps the all box in step.
            postCheckbox.onCheckedChange(this@NewGdprFragment::resetAllCheckbox)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Toolbar setup runs only when this hint reports the fragment as visible; nothing else
        // here calls configureToolbar.
        if (isVisibleToUser) {
            configureToolbar()
        }
    }

    /**
     * Holds an explicit fragment reference and routes the task result to showFault or
     * onSaveSuccess, which check isVisible before touching the views.
     */
    inner class RegisterGdprTask internal constructor(
            request: RegisterGDPRUserV1Request?,
            private val fragment: NewGdprFragment,
            activity: FragmentActivity?,
            session: SessionRepository?,
            apiOperation: ApiOperation?,
            responseClass: Class<Void>?
    ) : RetryingServiceTask<Void>(activity, session, apiOperation, request, responseClass) {
        public override fun onError(fault: Fault) {
            fragment.showFault(fault)
        }

        public override fun onSuccess(properties: Void?) {
            fragment.onSaveSuccess()
        }
    }

    companion object {
        private val TAG = NewGdprFragment::class.java.simpleName
    }
}
