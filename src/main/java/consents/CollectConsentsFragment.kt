/*
 * Loads a list of consents from the server, shows them in a list through a ConsentsAdapter, and
 * posts the user's choices on the event bus as a ConsentsHolder once every required one is
 * checked. The adapter is created once in onAttach and attached to the list in onViewCreated,
 * which then hides the content and starts loading. GetConsentsTask runs the request and calls back
 * into the fragment with either the rows or a fault. Both paths show the form again, and an empty
 * result or a fault opens an alert whose button navigates back. The fragment is registered with
 * the bus only between onResume and onPause.
 */
package consents

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.ui.BaseBalanceFragment
import app.dialog.AlertDialogFragment
import app.navigation.Navigator
import app.session.SessionRepository
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.GetConsentsRequest
import com.melnetro.myenel.common.service.requests.NewUserConsent
import com.melnetro.myenel.common.service.responses.Consent
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetConsentsResponse
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import app.binding.FragmentCollectConsentsBinding
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import javax.inject.Inject

class CollectConsentsFragment : BaseBalanceFragment(R.layout.fragment_collect_consents) {

    /**
     * Injected in onAttach, so it must not be used before the fragment is attached; saveConsents
     * posts the ConsentsHolder through it.
     */
    @Inject
    lateinit var eventBus: Bus

    /**
     * Built from the fragment's root view by CollectConsentsBindingFactory, so it is only usable
     * while that view exists.
     */
    private val binding: FragmentCollectConsentsBinding by viewBinding(CollectConsentsBindingFactory())
    
    /**
     * Kept as a field so it outlives view recreation; initAdapter creates it once and setupList
     * attaches it to each new list.
     */
    private var adapter: ConsentsAdapter? = null

    /**
     * Bridges the retrying request back to the fragment: every outcome ends in showConsents or
     * showFault.
     */
    class GetConsentsTask(
        request: GetConsentsRequest,
        private val fragment: CollectConsentsFragment,
        activity: FragmentActivity?,
        session: SessionRepository,
        operation: ApiOperation,
        responseClass: Class<*>
    ) : RetryingServiceTask<Any?>(activity, session, operation, request, responseClass) {

        override fun onSuccess(returnedResponse: Any?) {
            // The response class passed to the task is GetConsentsResponse, so the cast only
            // narrows the type; a null body becomes an empty list below.
            handleResponse(returnedResponse as GetConsentsResponse?)
        }

        override fun onError(fault: Fault) {
            fragment.showFault(fault)
        }

        fun handleResponse(response: GetConsentsResponse?) {
            // Missing rows become an empty list, which showConsents answers with the server-error
            // alert.
            fragment.showConsents(response?.Rows.orEmpty())
        }
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
        // Creating the adapter here rather than in onViewCreated keeps loaded rows and check
        // states when only the view is rebuilt.
        initAdapter(activity)
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Paired with the unregister in onPause, so bus events reach this fragment only while it
        // is resumed.
        eventBus.register(this)

        // The host must be a MainActivity, because its toolbar and status-bar methods are needed
        // here.
        val activity = activity as MainActivity
        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.setTitleRes(true, R.string.terms_and_conditions)
        activity.applyStatusBarStyle(
            resources.getColor(R.color.account),
            resources.getColor(R.color.accountDark)
        )
        activity.applyElevation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnSave.onClick {
            saveConsents()
        }

        setupList()
        // Content stays hidden until a load finishes and showForm reveals it; with no network it
        // stays hidden while the retry dialog is shown.
        hideSaveButton()
        loadConsents()
    }
    
    private fun showForm() {
        // Task callbacks can arrive after the fragment has left the screen; this guard skips the
        // view changes then.
        if (isVisible) {
            binding.contentLayout.visibility = View.VISIBLE
            binding.btnSave.visibility = View.VISIBLE
            binding.progressWheel.container.visibility = View.GONE
        }
    }

    private fun showLoading() {
        if (isVisible) {
            binding.contentLayout.visibility = View.GONE
            binding.progressWheel.container.visibility = View.VISIBLE
        }
    }
    
    private fun loadConsents() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // The retry button re-enters this method, so the dialog keeps reappearing until a
            // network is available.
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> loadConsents() }
            return
        }

        showLoading()

        val request = GetConsentsRequest().apply { group = "39" }

        // storage is passed in as the session for the retrying task.
        GetConsentsTask(
            request,
            this,
            activity,
            storage,
            ApiOperation.GetConsents,
            GetConsentsResponse::class.java
        ).execute()
    }

    private fun saveConsents() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> saveConsents() }
            return
        }

        // While any required consent is unchecked, nothing is posted; the list is redrawn instead
        // so that items marked invalid by allRequiredChecked show it.
        if (allRequiredChecked()) {
            val consentRequests: List<NewUserConsent> = buildConsentRequests()
            eventBus.post(ConsentsHolder(consentRequests))
        } else {
            adapter?.notifyDataSetChanged()
        }
    }
    
    private fun initAdapter(activity: FragmentActivity?) {
        if (adapter == null) {
            adapter = ConsentsAdapter(activity)
        }
    }

    private fun setupList() {
        binding.consentsList.adapter = adapter
    }

    private fun showFault(fault: Fault?) {
        showForm()
        // A null fault, or one without a message, falls back to the generic server-error text.
        showAlert(getString(R.string.dialog_alert_title), fault?.message ?: getString(R.string.server_error))
    }

    private fun showConsents(consents: List<Consent>) {
        showForm()

        if (consents.isNotEmpty()) {
            adapter?.setConsents(consents)
            adapter?.notifyDataSetChanged()
        } else {
            showAlert(getString(R.string.dialog_alert_title), getString(R.string.server_error))
        }
    }

    private fun hideSaveButton() {
        binding.contentLayout.visibility = View.GONE
        binding.messageLayout.container.visibility = View.GONE
    }

    private fun buildConsentRequests(): List<NewUserConsent> {
        // Builds one request for each listed consent, checked or not, and an empty list when there
        // is no adapter. Example: A checked and B unchecked give two entries, with given true and
        // given false.
        return adapter?.getConsents().orEmpty().map {
            NewUserConsent().apply {
                id = it.id
                id_group = it.group
                given = it.isChecked
            }
        }
    }

    private fun showAlert(title: String, message: String) {
        // The dialog button pops this screen through Navigator.goBack.
        AlertDialogFragment.factory.createWithTitle(title, message) { _, _ ->
            Navigator.goBack(activity)
        }.show(childFragmentManager, AlertDialogFragment.tag)
    }

    private fun allRequiredChecked(): Boolean {
        var result = true

        // The loop does not stop at the first unchecked consent, so every required one gets its
        // isValid flag updated. Example: required A checked, required B unchecked and optional C
        // unchecked give false, with A valid, B invalid and C untouched.
        adapter!!.getConsents().forEach {
            if (it.required) {
                result = result && it.isChecked
                it.isValid = it.isChecked
            }
        }

        return result
    }

    class CollectConsentsBindingFactory : (Fragment) -> FragmentCollectConsentsBinding {
        override fun invoke(fragment: Fragment) = FragmentCollectConsentsBinding.bind(fragment.requireView())
    }

    companion object CollectConsentsCompanion {
        val tag: String = CollectConsentsFragment::class.java.simpleName
    }
}
