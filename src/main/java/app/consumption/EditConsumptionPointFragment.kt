/*
 * Shows one consumption point and lets the user edit which accounts stay associated with it and
 * whether it may be associated with other accounts, optionally removing the user's own
 * association. setConsumptionPoint supplies the point, which bindConsumptionPoint reads once the
 * view exists. Saving runs a chain of network tasks: SaveAssociationsTask, then
 * DeleteAssociationTask if the disassociate checkbox is ticked, then LoadAssociatedTask, whose
 * result is written to storage before the screen may be popped. Unticked rows are removed from
 * both the adapter and the point's own list before the save request is sent, because
 * onAssociationToggled writes each row's flag into the adapter's item.
 */
package app.consumption

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics2.ScreenViewEvent
import app.common.ui.BaseBalanceFragment
import app.analytics2.AnalyticsScreen
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.DeleteConsumptionLocationAssociationRequest
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.requests.RemoveAssociatedAccountsListRowRequest
import com.melnetro.myenel.common.service.requests.SetAssociatedAccountsRequest
import com.melnetro.myenel.common.service.responses.ConsumptionLocationsAssociatedResponse
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import app.binding.FragmentEditConsumptionPointBinding
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import app.session.SessionRepository

class EditConsumptionPointFragment : BaseBalanceFragment(R.layout.fragment_edit_consumption_point), AssociationToggleListener {

    private val binding by viewBinding { fragment: EditConsumptionPointFragment ->
        FragmentEditConsumptionPointBinding.bind(fragment.requireView())
    }

    private var consumptionPoint: ConsumptionPoint? = null
    private var adapter: ConsumptionAdapter? = null

    /**
     * Injects this fragment through the application's component; the cast assumes the application
     * object is that application class.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()

        // Outside MainActivity the method returns here, so neither the toolbar setup nor the
        // screen-view event below happens.
        val activity = (activity as? MainActivity) ?: return
        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.setTitleRes(true, R.string.edit_consumption_places_title)
        activity.applyStatusBarStyle(
            resources.getColor(R.color.account),
            resources.getColor(R.color.accountDark)
        )

        // Runs on every resume, so returning to this screen logs another screen view.
        analytics.track(ScreenViewEvent(AnalyticsScreen.ELECTRONIC_INVOICE.screenName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.progressWheel.loadingView.visibility = View.GONE
        binding.associatedAccounts.isScrollContainer = false
        binding.scrollView.isSmoothScrollingEnabled = true

        binding.btnSave.onClick {
            saveAssociations()
        }

        bindConsumptionPoint()

        // Logged once per view creation, unlike the screen event in onResume.
        analytics.track(PageViewFactory.placeOfConsumptionPage(storage))
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so swapping with the loading view does not
     * shift the content; both helpers do nothing while the fragment is not visible.
     */
    private fun showProgress() {
        if (isVisible) {
            binding.btnSave.visibility = View.INVISIBLE
            binding.progressWheel.loadingView.visibility = View.VISIBLE
        }
    }

    private fun showContent() {
        if (isVisible) {
            binding.btnSave.visibility = View.VISIBLE
            binding.progressWheel.loadingView.visibility = View.INVISIBLE
        }
    }

    private fun fetchAssociatedAccounts() {
        // When offline, the retry dialog calls this method again, so the check repeats until the
        // network is back.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity, R.style.DialogTheme_Alert_Account
            ) { _, _ -> fetchAssociatedAccounts() }
            return
        }

        showProgress()

        LoadAssociatedTask(
            EmptyRequest(),
            this,
            activity,
            storage,
            ApiOperation.ConsumptionLocationsAssociatedV1,
            ConsumptionLocationsAssociatedResponse::class.java
        ).execute()
    }

    /**
     * Holds a strong reference to the fragment for the lifetime of the request; its onError does
     * nothing, so a failed reload shows no dialog.
     */
    private class LoadAssociatedTask(
        request: EmptyRequest,
        private val fragment: EditConsumptionPointFragment,
        activity: FragmentActivity?,
        session: SessionRepository,
        operation: ApiOperation,
        responseType: Class<*>
    ) : RetryingServiceTask<Any?>(
        activity, session, operation,
        request, responseType
    ) {
        override fun onSuccess(result: Any?) {
            // A null result passes through the cast and is then ignored by onAssociationsLoaded.
            onLoaded(result as ConsumptionLocationsAssociatedResponse?)
        }

        override fun onError(fault: Fault) = Unit

        fun onLoaded(response: ConsumptionLocationsAssociatedResponse?) {
            fragment.onAssociationsLoaded(response)
        }
    }

    private fun onAssociationsLoaded(response: ConsumptionLocationsAssociatedResponse?) {
        if (response == null) return

        // A missing list is stored as empty, and the stored list is a new ArrayList copy rather
        // than the response's own list.
        val consumptionPoints = response.consumptionPoints ?: emptyList()
        storage.setConsumptionPoints(ArrayList(consumptionPoints))
        refreshContent()

        // After a reload that follows a delete, popBackStack() runs on the activity's fragment manager.
        if (view != null && binding.disassociateAccount.isChecked) {
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    private fun bindConsumptionPoint() {
        // Without a point set beforehand nothing is bound. Example: address "Str. A 1, Oras"
        // splits into "Str. A 1" and " Oras", so the title is "Str. A 1" and the text below drops
        // 8 + 2 characters, leaving "Oras".
        val point = consumptionPoint ?: return

        // The first comma-separated part of the address is shown as the title, the rest below it
        val split = point.address.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // An address that is empty or only commas leaves split empty after dropLastWhile, so
        // the title is then empty.
        binding.tvTitle.text = split.getOrElse(0) { "" }.trim { it <= ' ' }
        // Skips the first part plus two characters, taken to be the comma and the space after it.
        // If the address has no comma, the first part is the whole string and the text below is
        // empty.
        binding.tvAddress.text = point.address.drop(split.getOrElse(0) { "" }.length + 2)

        // Only the two supply type values below set an icon and label; any other leaves title
        // empty, so the label reads "Cod :".
        var title = ""
        if (point.supplyType == "EE") {
            binding.icServiceType.setImageResource(R.drawable.electricitate)
            title = "Voltel"
        }

        if (point.supplyType == "GAZ") {
            binding.icServiceType.setImageResource(R.drawable.gaz)
            title = "Flamgaz"
        }

        binding.tvClientCode.text = point.clientCode
        binding.tvCodeEneltelEnelgazText.text = "Cod $title:"
        binding.tvCodeEneltelEnelgaz.text = point.eneltel.toString()
        // An empty payment code is shown as "N/A".
        binding.tvCodePlata.text = point.paymentCode.ifEmpty { "N/A" }

        // Full access needs gdprType to equal "MASTER" exactly; any other value, including null,
        // hides the association table and radio group.
        val access = ("MASTER" == point.gdprType)
        binding.radioGroup.clearCheck()
        binding.tvAccessType.text = if (access) "Complet" else "Par\u021bial"

        if (access) {
            binding.tvTableText.visibility = View.VISIBLE
            binding.associatedAccounts.visibility = View.VISIBLE
            binding.tvAssociatedAccountsText.visibility = View.VISIBLE
            binding.radioGroup.visibility = View.VISIBLE

            binding.radioGroup.clearCheck()
            if (point.allowAssociation) {
                binding.yesAssociateWithOtherAccounts.isChecked = true
            } else {
                binding.noAssociateWithOtherAccounts.isChecked = true
            }
        } else {
            binding.tvTableText.visibility = View.GONE
            binding.associatedAccounts.visibility = View.GONE
            binding.tvAssociatedAccountsText.visibility = View.GONE
            binding.radioGroup.visibility = View.GONE
        }

        // With no associated accounts no adapter is created or attached.
        if (point.associatedAccounts.isEmpty()) {
            binding.tvTableText.visibility = View.GONE
            return
        }

        // The adapter is built only once, so later calls keep the list it was first given.
        if (adapter == null) {
            adapter = ConsumptionAdapter(activity, point.associatedAccounts, this)
        }

        binding.associatedAccounts.adapter = adapter
    }

    private fun saveAssociations() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity, R.style.DialogTheme_Alert_Account
            ) { _, _ -> saveAssociations() }
            return
        }

        val point = consumptionPoint
        if (point != null) {
            showProgress()

            // For a non-"MASTER" point the radio group is hidden, so the point's stored
            // allowAssociation is sent unchanged.
            val request = SetAssociatedAccountsRequest()
            request.idConsumptionLocation = point.idConsumptionLocation
            request.allowAssociation = if ("MASTER" == point.gdprType) {
                binding.yesAssociateWithOtherAccounts.isChecked
            } else {
                point.allowAssociation
            }
            // Rows starts empty and the request is sent even when no account was unticked.
            request.Rows = ArrayList()

            adapter?.let { adapter ->
                val count = adapter.count
                // The loop runs from the end, so removals below shrink both the adapter and
                // point.associatedAccounts without shifting the indices still to be visited; any
                // change here has to keep the index and both lists in step.
                for (i in count - 1 downTo 0) {
                    // Example: with 3 rows and rows 0 and 2 unticked, i = 2 is removed, i = 1
                    // kept, i = 0 removed, so Rows holds the usernames of row 2 then row 0.
                    val associatedAccount = adapter.getItem(i)
                    if (!associatedAccount.associatedAccount) {
                        // Removal is by index i, so it keeps point.associatedAccounts in line with
                        // the adapter only while both lists hold the same items in the same order.
                        point.associatedAccounts.removeAt(i)
                        request.Rows.add(RemoveAssociatedAccountsListRowRequest(associatedAccount.username))
                        adapter.removeAccount(associatedAccount)
                        adapter.notifyDataSetChanged()

                        if (adapter.count == 0) {
                            binding.tvTableText.visibility = View.GONE
                        }
                    }
                }
            }

            // Void::class.java is passed as the response type; onSuccess casts the result to
            // Void?.
            SaveAssociationsTask(
                request,
                this,
                point,
                activity,
                storage,
                ApiOperation.SetAssociatedAccounts,
                Void::class.java
            ).execute()
        }
    }

    /**
     * Carries the point so that onSaved can read its id after the request completes.
     */
    private class SaveAssociationsTask(
        request: SetAssociatedAccountsRequest,
        private val fragment: EditConsumptionPointFragment,
        private val point: ConsumptionPoint,
        activity: FragmentActivity?,
        session: SessionRepository,
        operation: ApiOperation,
        responseType: Class<*>
    ) : RetryingServiceTask<Any?>(
        activity, session, operation,
        request, responseType
    ) {
        override fun onSuccess(result: Any?) {
            onSaved(result as Void?)
        }

        override fun onError(fault: Fault) {
            fragment.showFault(fault)
        }

        fun onSaved(aVoid: Void?) {
            if (fragment.view == null) return
            // The checkbox is read when the save completes, not when Save was tapped, so a change
            // in between decides whether the delete runs.
            if (fragment.binding.disassociateAccount.isChecked) {
                // A null location id is sent to the delete as an empty string.
                fragment.deleteAssociation(point.idConsumptionLocation ?: "")
            } else {
                fragment.fetchAssociatedAccounts()
            }
        }
    }

    /**
     * Restores the Save button before the error dialog; it does nothing if the fragment is not
     * visible.
     */
    fun showFault(fault: Fault) {
        if (isVisible) {
            showContent()
            DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
        }
    }

    private fun refreshContent() {
        showContent()
    }

    private fun deleteAssociation(idConsumptionLocation: String) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity, R.style.DialogTheme_Alert_Account
            ) { _, _ -> deleteAssociation(idConsumptionLocation) }
            return
        }

        // Shows the loading view directly without hiding the Save button, unlike showProgress.
        binding.progressWheel.loadingView.visibility = View.VISIBLE

        val request = DeleteConsumptionLocationAssociationRequest()
        request.idConsumptionLocation = idConsumptionLocation

        DeleteAssociationTask(
            request,
            this,
            activity,
            storage,
            ApiOperation.DeleteConsumptionLocationAssociation,
            Void::class.java
        ).execute()
    }

    /**
     * A successful delete triggers a reload, and onAssociationsLoaded then pops the back stack
     * because the disassociate box is still ticked.
     */
    private class DeleteAssociationTask(
        request: DeleteConsumptionLocationAssociationRequest,
        private val fragment: EditConsumptionPointFragment,
        activity: FragmentActivity?,
        session: SessionRepository,
        operation: ApiOperation,
        responseType: Class<*>
    ) : RetryingServiceTask<Any?>(
        activity, session, operation,
        request, responseType
    ) {
        override fun onSuccess(result: Any?) {
            onDeleted(result as Void?)
        }

        override fun onError(fault: Fault) {
            fragment.showFault(fault)
        }

        fun onDeleted(aVoid: Void?) {
            fragment.fetchAssociatedAccounts()
        }
    }

    /**
     * Must be called before the view is created; bindConsumptionPoint reads the point only during
     * onViewCreated.
     */
    fun setConsumptionPoint(consumptionPoint: ConsumptionPoint?) {
        this.consumptionPoint = consumptionPoint
    }

    /**
     * position indexes the adapter's items; the flag written here is what saveAssociations later
     * checks to decide which rows to remove.
     */
    override fun onAssociationToggled(position: Int, changed: Boolean) {
        adapter?.let { adapter ->
            val associatedAccount = adapter.getItem(position)
            associatedAccount?.associatedAccount = changed
        }
    }

    companion object {
        /**
         * TAG is the class's simple name, and tag returns the same value.
         */
        val TAG = EditConsumptionPointFragment::class.java.simpleName
        val tag: String
            get() = TAG
    }
}
