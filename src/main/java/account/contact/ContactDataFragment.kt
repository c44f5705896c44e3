/*
 * Shows the account's contact name, email and phone, and opens a dialog for changing each one.
 * Each resume inside MainActivity registers on the event bus, configures the toolbar and fetches
 * client info, which is stored as storage.infoClient and written to the fields. The change dialogs
 * are child fragments, and their name, email and phone events update a single field and its add or
 * modify label while this fragment is registered. A loading state swaps the progress wheel and the
 * content while a request runs.
 */
package account.contact

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import app.common.ui.BaseBalanceFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.AdobeEventFactory
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.InfoClient
import com.melnetro.myenel.common.service.responses.InfoClientResponse
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import app.binding.FragmentContactDataBinding
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import javax.inject.Inject

class ContactDataFragment : BaseBalanceFragment(R.layout.fragment_contact_data) {

    /**
     * Injected in onAttach, before onResume registers this fragment.
     */
    @Inject
    lateinit var eventBus: Bus

    private val binding by viewBinding(ContactDataBindingFactory())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
    }

    /**
     * Only the view changes here; storage.infoClient is not updated by this handler.
     */
    @Subscribe
    fun onEmailAddressChanged(event: EmailChangedEvent) {

        binding.emailText.setText(event.email)

        binding.btnChangeEmail.setText(
            if (TextUtils.isEmpty(event.email)) R.string.add else R.string.modify
        )
    }

    @Subscribe
    fun onNameChanged(event: NameChangedEvent) {

        binding.nameText.setText(event.name)

        binding.btnChangeName.setText(
            if (TextUtils.isEmpty(event.name)) R.string.add else R.string.modify
        )
    }

    /**
     * Pairs with the register in onResume, so the change events below reach this fragment only
     * while it is resumed.
     */
    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    @Subscribe
    fun onPhoneNumberChanged(event: PhoneNumberChangedEvent) {
        binding.phoneText.setText(event.phoneNumber)

        binding.btnChangePhoneNumber.setText(
            if (TextUtils.isEmpty(event.phoneNumber)) R.string.add else R.string.modify
        )
    }

    /**
     * Registration happens first, so it still takes effect when the host is not MainActivity,
     * though the toolbar setup and the fetch are then skipped.
     */
    override fun onResume() {
        super.onResume()
        eventBus.register(this)

        val activity = this.activity

        if (activity !is MainActivity) {
            return
        }

        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.setTitleRes(true, R.string.contact_data_title)
        activity.applyStatusBarStyle(
            resources.getColor(R.color.account),
            resources.getColor(R.color.accountDark)
        )

        fetchContactInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts hidden; showLoading reveals it once a fetch begins.
        binding.progressWheel.root.visibility = View.GONE

        analytics.track(
            PageViewFactory.myAccountPage(storage)
        )

        binding.btnChangeName.onClick { showChangeNameDialog() }
        binding.btnChangeEmail.onClick { showChangeEmailDialog() }
        binding.btnChangePhoneNumber.onClick { showChangePhoneDialog() }
    }

    /**
     * Offline, the retry dialog reruns the fetch, and nothing changes on screen until a retry goes
     * through.
     */
    private fun fetchContactInfo() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
            ) { dialog, which ->
                fetchContactInfo()
            }

            return
        }

        showLoading()

        // The anonymous task forwards both outcomes to this fragment's handlers.
        object : RetryingServiceTask<InfoClientResponse>(
            activity,
            storage,
            ApiOperation.InfoClient,
            EmptyRequest(),
            InfoClientResponse::class.java
        ) {
            override fun onError(fault: Fault) {
                this@ContactDataFragment.onLoadFailed(fault)
            }

            override fun onSuccess(result: InfoClientResponse) {
                this@ContactDataFragment.onInfoLoaded(result)
            }
        }.execute()
    }

    /**
     * If the view is no longer visible the response is dropped, and storage.infoClient is left
     * unchanged.
     */
    private fun onInfoLoaded(response: InfoClientResponse) {
        if (isVisible) {
            showContent()
            populateFields(response.infoClient)
        }
    }

    /**
     * Storage is assigned before the null check, so a null client clears the cached info that the
     * phone dialog reads, while the fields keep their old text. For example, a client with an
     * empty email shows a blank email field and an add button.
     */
    private fun populateFields(client: InfoClient?) {
        storage.infoClient = client

        if (client == null) {
            return
        }

        binding.nameText.setText(client.contactPerson)
        binding.emailText.setText(client.email)
        binding.phoneText.setText(client.phone)

        binding.btnChangeName.setText(
            if (TextUtils.isEmpty(client.contactPerson)) R.string.add else R.string.modify
        )

        binding.btnChangeEmail.setText(
            if (TextUtils.isEmpty(client.email)) R.string.add else R.string.modify
        )

        binding.btnChangePhoneNumber.setText(
            if (TextUtils.isEmpty(client.phone)) R.string.add else R.string.modify
        )
    }

    /**
     * Each change button records the same analytics event before opening its dialog in the child
     * fragment manager.
     */
    fun showChangeNameDialog() {
        analytics.track(
            AdobeEventFactory.startDispositiveEvent(storage)
        )

        ChangeNameDialog().apply {
            show(this@ContactDataFragment.childFragmentManager, ChangeNameDialog.getTag())
        }
    }

    fun showChangeEmailDialog() {
        analytics.track(
            AdobeEventFactory.startDispositiveEvent(storage)
        )

        ChangeAccountEmailDialog().apply {
            show(this@ContactDataFragment.childFragmentManager, ChangeAccountEmailDialog.TAG)
        }
    }

    fun showChangePhoneDialog() {
        analytics.track(
            AdobeEventFactory.startDispositiveEvent(storage)
        )

        ChangePhoneNumberDialog().apply {
            show(this@ContactDataFragment.childFragmentManager, ChangePhoneNumberDialog.getTag())
        }
    }

    /**
     * The fields keep whatever they showed before the failed load.
     */
    private fun onLoadFailed(fault: Fault) {
        if (isVisible) {
            showContent()

            DialogHelper.showErrorDialog(
                activity,
                R.style.DialogTheme_Alert_Account,
                fault
            )
        }
    }

    /**
     * GONE on the hidden view means the content and the progress wheel never take up space at the
     * same time.
     */
    private fun showContent() {
        if (isVisible) {
            binding.progressWheel.root.visibility = View.GONE
            binding.content.visibility = View.VISIBLE
        }
    }

    private fun showLoading() {
        if (isVisible) {
            binding.progressWheel.root.visibility = View.VISIBLE
            binding.content.visibility = View.GONE
        }
    }

    /**
     * Builds the view binding from the fragment's root view for the viewBinding delegate.
     */
    class ContactDataBindingFactory : (
        Fragment
    ) -> FragmentContactDataBinding {

        override fun invoke(fragment: Fragment): FragmentContactDataBinding =
            FragmentContactDataBinding.bind(fragment.requireView())
    }

    /**
     * TAG is the class's simple name, usable as this fragment's tag.
     */
    companion object {
        val TAG = ContactDataFragment::class.java.simpleName
        fun getTag() = TAG
    }
}
