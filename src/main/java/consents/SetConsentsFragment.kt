/*
 * Loads the consents of one group from the server into a list and sends the user's choices back.
 * After the view is created, the content is hidden and fetchConsents runs a RetryingServiceTask;
 * its result fills the adapter, and a failure shows an error dialog. Saving first marks each
 * required consent valid or invalid. Only when all required consents are checked is every row
 * sent, with AppConstants.enabled changed for the request and a ConsentsChangedEvent posted on
 * success. The show helpers change no views while the fragment is not visible.
 */
package consents

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.common.ui.BaseBalanceFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.GetConsentsRequest
import com.melnetro.myenel.common.service.requests.NewUserConsent
import com.melnetro.myenel.common.service.requests.SetConsentsUserRequest
import com.melnetro.myenel.common.service.responses.Consent
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetConsentsResponse
import com.melnetro.myenel.common.utils.AppConstants
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import app.binding.FragmentSetConsentsBinding
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import com.melnetro.myenel.consents.ConsentsChangedEvent
import com.squareup.otto.Bus
import javax.inject.Inject

class SetConsentsFragment : BaseBalanceFragment(R.layout.fragment_set_consents) {

    @Inject
    lateinit var eventBus: Bus
    private val binding by viewBinding(FragmentSetConsentsBinding::bind)
    /**
     * Created in onAttach only while null, so the same adapter is reused when the view is rebuilt.
     * Each new view still fetches the consents again.
     */
    private var adapter: ConsentsAdapter? = null

    override fun onResume() {
        super.onResume()
        // Registration is paired with unregister in onPause, so the fragment is on the bus only
        // while resumed.
        eventBus.register(this)
        // With no activity attached, the toolbar setup below is skipped, but the bus registration
        // above has already happened.
        val activity = (activity as MainActivity?) ?: return

        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.setTitleRes(true, R.string.terms_and_conditions)
        activity.applyStatusBarStyle(resources.getColor(R.color.account), resources.getColor(R.color.accountDark))
        activity.applyElevation()
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val appComponent = (context.applicationContext as MyEnelApplication).applicationComponent

        // Fills eventBus, which onResume uses, so this must run before the fragment resumes.
        appComponent.inject(this)

        if (adapter == null) {
            adapter = ConsentsAdapter(activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lvConsents.adapter = adapter
        binding.btnSave.onClick { saveConsents() }
        // Hides the content and the save spinner. showLoading, called from fetchConsents, then
        // shows the loading wheel.
        hideContent()
        fetchConsents()
    }

    private fun hideContent() {
        binding.layContent.visibility = View.GONE
        binding.progressWheelSave.progressWheelSave.visibility = View.GONE
    }

    private fun showLoading() {
        // The request callbacks can arrive after the fragment stops being visible; this guard then
        // leaves the views unchanged.
        if (!isVisible) {
            return
        }

        binding.layContent.visibility = View.GONE
        binding.progressWheel.progressWheel.visibility = View.VISIBLE
    }

    private fun showContent() {
        if (!isVisible) {
            return
        }

        binding.layContent.visibility = View.VISIBLE
        binding.btnSave.visibility = View.VISIBLE
        binding.progressWheel.progressWheel.visibility = View.GONE
    }

    private fun showSaving() {
        if (!isVisible) {
            return
        }
        binding.btnSave.visibility = View.GONE
        binding.progressWheelSave.progressWheelSave.visibility = View.VISIBLE
    }

    private fun showSaveLoading() {
        if (!isVisible) {
            return
        }

        binding.btnSave.visibility = View.VISIBLE
        binding.progressWheelSave.progressWheelSave.visibility = View.GONE
    }

    private fun fetchConsents() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // The dialog's callback calls fetchConsents again, so the network is checked anew
            // before any request.
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which -> fetchConsents() }
            return
        }

        showLoading()

        val request = GetConsentsRequest()
        // Only consents of group "39" are requested.
        request.group = "39"

        object : RetryingServiceTask<GetConsentsResponse>(activity, storage, ApiOperation.GetConsents, request, GetConsentsResponse::class.java) {
            override fun onSuccess(response: GetConsentsResponse?) {
                // A null response or null Rows becomes an empty list, so the content is still
                // shown, with no rows.
                val consents = response?.Rows ?: emptyList()
                showConsents(consents)
            }

            override fun onError(fault: Fault) {
                showFetchError(fault)
            }
        }.execute()
    }

    private fun showFetchError(fault: Fault) {
        // The content is shown even on failure, which keeps the save button visible.
        showContent()
        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
    }

    private fun showConsents(consents: List<Consent>) {
        showContent()
        adapter?.consents = consents
        adapter?.notifyDataSetChanged()
    }

    fun saveConsents() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which -> saveConsents() }
            return
        }

        // When a required consent is unchecked, nothing is sent. The list is redrawn so rows
        // reflect the isValid flags just set.
        if (areRequiredConsentsChecked()) {
            saveConsents2()
        } else {
            adapter?.notifyDataSetChanged()
        }
    }

    private fun areRequiredConsentsChecked(): Boolean {
        // The loop does not stop at the first unchecked consent, so every required one gets
        // isValid updated. For example, with two required consents where only the second is
        // checked, the first gets false, the second true, and the result is false.
        var result = true
        val consents = adapter?.consents ?: emptyList()
        for (consent in consents) {
            if (consent.required) {
                result = result && consent.isChecked
                consent.isValid = consent.isChecked
            }
        }

        return result
    }

    private fun saveConsents2() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which -> saveConsents2() }
            return
        }

        showSaving()
        // A null token gives a null crosUser, which TextUtils.isEmpty treats as empty, so enabled
        // becomes false.
        val crosUser = storage.userToken?.cros_user
        AppConstants.enabled = !TextUtils.isEmpty(crosUser)

        val request = SetConsentsUserRequest()
        request.enelId = storage.userToken?.enelid
        // Every consent is sent, unchecked ones with given set to false.
        request.Rows = collectConsentRows()

        // The response is typed as Void, so onSuccess only reacts to completion.
        object : RetryingServiceTask<Void?>(activity, storage, ApiOperation.SetConsentsUser, request, Void::class.java) {
            override fun onSuccess(response: Void?) {
                postSaveSuccess()
            }

            override fun onError(fault: Fault) {
                showSaveError(fault)
            }
        }.execute()
    }

    private fun collectConsentRows(): List<NewUserConsent> {
        val result = mutableListOf<NewUserConsent>()
        val consents = adapter?.consents ?: emptyList()
        for (consent in consents) {
            val row = NewUserConsent()
            row.id = consent.id
            row.id_group = consent.group
            row.given = consent.isChecked
            result.add(row)
        }
        return result
    }

    private fun showSaveError(fault: Fault) {
        // enabled is set back to true on both the error and success paths.
        AppConstants.enabled = true
        // Shows the save button again and hides the save spinner, so the user can retry.
        showSaveLoading()
        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert, fault)
    }

    private fun postSaveSuccess() {
        AppConstants.enabled = true
        showSaveLoading()
        // Posted whether or not the fragment is still registered on the bus.
        eventBus.post(ConsentsChangedEvent())
    }

    companion object {

        /**
         * The class's simple name, for use as a tag.
         */
        val TAG: String = SetConsentsFragment::class.java.simpleName
    }
}
