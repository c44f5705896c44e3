/*
 * Shows a contact screen where a signed-in user types a message, picks a consumption point in a
 * spinner and sends it in a background task. The screen also has two clickable text links: one
 * starts a phone-call permission flow and the other opens a web page. onViewCreated wires up the
 * links, the input watcher, push-message handling and the button listeners, and onResume refreshes
 * the toolbar and either fills the spinner or hides the form for signed-out users. A send passes a
 * network check, then validation, then shows progress and runs SendMessageTask, whose handleResult
 * restores the form and shows the outcome. The selected point is shared through storage: the
 * spinner writes consumptionId and consumptionIndex there, and setupSpinner reads consumptionId
 * back to restore the selection.
 */
package contact

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding

import app.binding.ContactMessageBinding
import app.common.ui.BaseBalanceFragment
import app.common.ui.ConsumptionPointAdapter
import app.common.ui.runIfPlayServicesAvailable
import app.dialog.AlertDialogBuilder
import app.dialog.AlertDialogFragment
import app.navigation.Navigator
import app.zalrabex.ContactChannelResolver
import app.session.SessionRepository
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen

import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.debug.onItemSelected2
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.notifications.EnelPushMessage

import permissions.dispatcher.PermissionRequest

class ContactFragment : BaseBalanceFragment(R.layout.fragment_contact) {
    /**
     * Null until the first onResume with a signed-in user; after that the same adapter is reused.
     * selectConsumptionPoint ignores spinner events while it is null.
     */
    private var spinnerAdapter: ConsumptionPointAdapter? = null
    /**
     * Built from the fragment's view by BindingFactory, so it can only be used while that view
     * exists.
     */
    private val binding by viewBinding(BindingFactory(), emptyVbCallback())

    /**
     * Re-reads the arguments on each access; it is null when the arguments, the parcelable or its
     * screenId is missing.
     */
    private val pushMessageText: String?
        get() {
            val pushMessage = arguments?.getParcelable<EnelPushMessage>(ARG_PUSH_MESSAGE)
            return pushMessage?.screenId
        }

    override fun onAttach(context: Context) {
        // Injection runs here, so it is done before onViewCreated and onResume use the fragment's
        // collaborators.
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTopMessage()
        setupBottomMessage()
        setupMessageWatcher()
        // May open the alternative channels screen right away, before the user interacts.
        handlePushMessage()

        analytics.track(PageViewFactory.contactsPage(storage))

        binding.btnSend.onClick { sendMessage() }
        binding.btnAlternativeChannels.onClick { openAlternativeChannels() }
        binding.locationsSpinner.spinner.onItemSelected2 { position ->
            selectConsumptionPoint(position)
        }
    }

    override fun onResume() {
        super.onResume()
        updateToolbar()
        // The progress bar is hidden on every resume, whether or not a send is still running.
        binding.progressWheel.progressBar.visibility = View.GONE
        analytics.track(ScreenViewEvent(AnalyticsScreen.CONTACT.screenName))

        // Signed-out users see only the two link messages; the input, the spinner, both buttons
        // and contactText are hidden.
        if (storage.isUserLoggedIn) {
            setupSpinner()
        } else {
            binding.messageInput.visibility = View.GONE
            binding.locationsSpinner.spinner.visibility = View.GONE
            binding.btnSend.visibility = View.GONE
            binding.btnAlternativeChannels.visibility = View.GONE
            binding.contactText.visibility = View.GONE
        }
    }

    private fun setupTopMessage() {
        val accentColor = resources.getColor(R.color.contact)
        val message = getString(R.string.telverde)
        val text = getString(R.string.contact_top_message, message)
        // The styled span runs from the first match of the number to the end of the text. For
        // example, a 40-character text with the number at index 28 is styled from 28 to 40.
        val start = text.indexOf(message)
        val end = text.length
        val spannableString = SpannableString(text)
        spannableString.setSpan(ForegroundColorSpan(accentColor), start, end, SPANNABLE_FLAGS)

        val clickableSpan = object : ClickableSpan() {
            // Tapping does not dial here; it asks PermissionHelper for call permission, and the
            // result comes back through onRequestPermissionsResult.
            override fun onClick(widget: View) = PermissionHelper.requestCallPermission(this@ContactFragment)
            // Overrides ClickableSpan's default link colour and underline so the link keeps the
            // accent colour.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = accentColor
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(RelativeSizeSpan(SPAN_PROPORTION), start, end, SPANNABLE_FLAGS)
        spannableString.setSpan(clickableSpan, start, end, SPANNABLE_FLAGS)

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        binding.topMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.topMessage.text = spannableString
    }

    private fun setupBottomMessage() {
        val accentColor = resources.getColor(R.color.contact)
        val linkText = getString(R.string.contact_aici)
        val text = getString(R.string.contact_bottom_message, linkText)
        val start = text.indexOf(linkText)
        val end = text.length
        val spannableString = SpannableString(text)

        spannableString.setSpan(ForegroundColorSpan(accentColor), start, end, SPANNABLE_FLAGS)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                try {
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(URL_TIMETABLES))
                    // If no app can open the page, the exception is swallowed and the tap does
                    // nothing.
                    this@ContactFragment.startActivity(browserIntent)
                } catch (ignored: ActivityNotFoundException) {
                }

            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = accentColor
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(RelativeSizeSpan(SPAN_PROPORTION), start, end, SPANNABLE_FLAGS)
        spannableString.setSpan(clickableSpan, start, end, SPANNABLE_FLAGS)

        binding.bottomMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.bottomMessage.text = spannableString
    }

    private fun updateToolbar() {
        (activity as? MainActivity)?.apply {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleRes(true, R.string.contact)
            applyStatusBarStyle(resources.getColor(R.color.contact), resources.getColor(R.color.contactDark))
            applyElevation()
        }
    }

    private fun handlePushMessage() {
        // newInstance always stores this key, even with a null value. In that case pushMessageText
        // is null, the block below is skipped and the key is not removed.
        if (arguments?.containsKey(ARG_PUSH_MESSAGE) != true) return

        pushMessageText?.apply {
            if (ContactChannelResolver.fromScreenId(this) == ContactChannelResolver.ALTERNATIVE_CHANNELS) {
                openAlternativeChannels()
            }
            // The push message is handled only once
            arguments?.remove(ARG_PUSH_MESSAGE)
        }
    }

    private fun openAlternativeChannels() {
        requireActivity().runIfPlayServicesAvailable {
            Navigator.showTariff(activity)
        }
    }

    private fun sendMessage() {
        // The retry button calls sendMessage again, so this check repeats until the network is up
        // or the dialog is dismissed.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Contact) { _, _ -> sendMessage() }
            return
        }

        // Trims characters up to and including space from both ends, so "  hi\n" becomes "hi", and
        // a whitespace-only message becomes empty and fails validation.
        val message = binding.messageInput.text.toString().trim { it <= ' ' }
        if (validateMessage(message)) {
            sendContactMessage(message)
        }
    }

    private fun sendContactMessage(message: String) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // A retry resends the same captured message without reading the input again.
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Contact) { _, _ -> sendContactMessage(message) }
            return
        }

        showProgress()
        // The consumption id is taken at this moment, so later spinner changes do not affect this
        // send.
        SendMessageTask(message, this, storage, storage.consumptionId).execute()
    }

    private fun selectConsumptionPoint(position: Int) {
        val consumptionPoint = spinnerAdapter?.getItem(position)
        // Storage is written only when the id changes, so setupSpinner re-selecting the stored
        // point changes nothing.
        if (consumptionPoint != null && storage.consumptionId != consumptionPoint.idConsumptionLocation) {
            storage.consumptionId = consumptionPoint.idConsumptionLocation
            storage.consumptionIndex = position
        }
    }

    private fun setupMessageWatcher() {
        binding.messageInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // Shows the same error as validateMessage as soon as the field is cleared, and
                // removes it once a character is typed.
                if (s.isEmpty()) {
                    binding.messageLayout.error = getString(R.string.err_empty_message)
                } else {
                    binding.messageLayout.error = null
                }
            }
        })
    }

    private fun setupSpinner() {
        // The adapter is built once from storage.consumptionPoints; later resumes reuse it instead
        // of rebuilding it from storage.
        if (spinnerAdapter == null) {
            spinnerAdapter = ConsumptionPointAdapter(activity, R.layout.spinner_consumption_point_item, R.layout.spinner_consumption_point_dropdown_item, storage.consumptionPoints)
        }
        binding.locationsSpinner.spinner.adapter = spinnerAdapter
        spinnerAdapter?.let { adapter ->
            val index = (0 until adapter.count).indexOfFirst {
                adapter.getItem(it)?.idConsumptionLocation == storage.consumptionId
            }
            if (index >= 0) binding.locationsSpinner.spinner.setSelection(index)
        }
    }

    private fun showForm() {
        // The isVisible guard skips view changes when the fragment is not shown, for example when
        // a send finishes after the user has left.
        if (isVisible) {
            binding.progressWheel.progressBar.visibility = View.GONE
            binding.btnSend.visibility = View.VISIBLE
        }
    }

    private fun showProgress() {
        if (isVisible) {
            binding.progressWheel.progressBar.visibility = View.VISIBLE
            binding.btnSend.visibility = View.GONE
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and grants on to PermissionHelper, which decides what happens
        // next.
        PermissionHelper.handleResult(this, requestCode, grantResults)
    }

    private fun validateMessage(message: String): Boolean {
        // Sets or clears the input error as a side effect, so a successful send attempt also
        // removes any stale error.
        return if (message.isEmpty()) {
            binding.messageLayout.error = getString(R.string.err_empty_message)
            false
        } else {
            binding.messageLayout.error = null
            true
        }
    }

    fun callTelverde() {
        val callNumber = getString(R.string.telverde)
        // ACTION_CALL places the call without a dialer confirmation, and Android requires the
        // CALL_PHONE permission to be granted for it.
        val intent = Intent(Intent.ACTION_CALL).apply { data = Uri.parse("tel:$callNumber") }
        startActivity(intent)
    }

    fun showCallPermissionRationale(permissionRequest: PermissionRequest) {
        activity?.let { activity ->
            AlertDialogBuilder(activity, R.style.DialogTheme_Alert_Contact)
                .setMessage(R.string.permission_call_phone_rationale)
                .setPositiveButton(R.string.button_allow) { dialog, _ ->
                    dialog.dismiss()
                    // proceed continues the pending system permission request, while cancel below
                    // ends it as refused.
                    permissionRequest.proceed()
                }
                .setNegativeButton(R.string.button_deny) { dialog, _ ->
                    dialog.dismiss()
                    permissionRequest.cancel()
                }
                .show()
        }
    }

    /**
     * Both permission outcome toasts are skipped when the fragment is no longer attached to an
     * activity.
     */
    fun onCallPermissionDenied() {
        activity?.let { activity ->
            Toast.makeText(activity, R.string.permission_call_phone_denied, Toast.LENGTH_SHORT).show()
        }
    }

    fun onCallPermissionNeverAskAgain() {
        activity?.let { activity ->
            Toast.makeText(activity, R.string.permission_call_phone_never_ask_again, Toast.LENGTH_SHORT).show()
        }
    }

    private class BindingFactory : (Fragment) -> ContactMessageBinding {
        override fun invoke(fragment: Fragment): ContactMessageBinding {
            // requireView throws if the view is not created yet, so the binding must not be used
            // before onViewCreated.
            return ContactMessageBinding.bind(fragment.requireView())
        }
    }

    /**
     * Holds a strong reference to the fragment until the task ends; fault, used in the error
     * dialog, comes from BaseSendTask.
     */
    private class SendMessageTask(message: String, private val fragment: ContactFragment, sessionRepository: SessionRepository, consumptionId: String) : BaseSendTask(sessionRepository, consumptionId, message) {

        override fun handleResult(result: Boolean) {
            // The form is restored before the visibility check, and showForm applies its own
            // isVisible guard.
            fragment.showForm()
            if (fragment.isVisible) {
                if (result) {
                    AlertDialogFragment.factory.createWithResourceMessage(fragment.requireContext(), R.string.contact_message_sent, null)
                        .show(fragment.parentFragmentManager, AlertDialogFragment.factory.tag)
                    // Clearing the text fires the watcher, which sets the empty-message error, so
                    // the next line must come after this one to clear it.
                    fragment.binding.messageInput.setText(null)
                    fragment.binding.messageLayout.error = null
                } else {
                    DialogHelper.showErrorDialog(fragment.activity, R.style.DialogTheme_Alert_Contact, fault)
                }
            }
        }
    }

    companion object {
        private const val ARG_PUSH_MESSAGE = "push_message"
        private const val URL_TIMETABLES = "https://booking.example/easyq/map"
        /**
         * With inclusive flags, text inserted at a span's edge would be covered by that span;
         * these strings are not edited after being set.
         */
        private const val SPANNABLE_FLAGS = Spanned.SPAN_INCLUSIVE_INCLUSIVE
        private const val SPAN_PROPORTION = 1.2f

        private val TAG = ContactFragment::class.java.simpleName

        val tag: String
            get() = TAG

        /**
         * A null pushMessage is still stored under the key, and handlePushMessage then skips it.
         */
        fun newInstance(pushMessage: EnelPushMessage?) = ContactFragment().apply {
            arguments = Bundle().apply {
                putParcelable(ARG_PUSH_MESSAGE, pushMessage)
            }
        }
    }
}
