/*
 * Shows the consumption points held in storage as a list, and lets the user open one, start an
 * association dialog, or confirm a deletion that is sent to the server. Points flow from storage
 * through reloadPoints into consumptionPoints, then into a new adapter from setupAdapter, which
 * bindAdapter attaches to the list view. The list is rebuilt on attach, on resume and on bus
 * events while visible. A deletion removes the point from the adapter first, then either sends the
 * request or restores the point, and a success shifts storage.consumptionIndex.
 */
package app.consumption

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.common.ui.BaseBalanceFragment
import app.common.ui.ConsumptionPointAdapter
import app.dialog.AlertDialogFragment
import app.navigation.Navigator
import app.zalrabex.ContactChannelResolver
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.DeleteConsumptionLocationAssociationRequest
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.CollectionUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import app.binding.FragmentManageConsumptionPointsBinding
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.debug.onItemClick
import com.melnetro.myenel.main.MainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import javax.inject.Inject
import app.analytics2.AnalyticsScreen
import app.analytics2.ScreenViewEvent

/**
 * Lists the consumption places and lets the user associate new ones or delete them.
 */
class ManageConsumptionPointsFragment : BaseBalanceFragment(R.layout.fragment_manage_consumption_points) {

    /**
     * The consumption points adapter
     */
    private var adapter: ConsumptionPointAdapter? = null

    /**
     * The Otto event bus
     */
    @Inject lateinit var eventBus : Bus

    /**
     * Bound to the fragment's view, so it may only be read between onViewCreated and the view's
     * destruction.
     */
    private val binding: FragmentManageConsumptionPointsBinding by viewBinding(FragmentManageConsumptionPointsBinding::bind)

    /**
     * Snapshot of storage.consumptionPoints, replaced by each reloadPoints call and handed to each
     * new adapter.
     */
    private var consumptionPoints: List<ConsumptionPoint> = emptyList()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val application = context.applicationContext as MyEnelApplication
        application.applicationComponent.inject(this)
        // The adapter is built here before any view exists; it is only attached to the list in
        // onViewCreated through bindAdapter.
        reloadPoints()
        setupAdapter(activity)
    }

    override fun onPause() {
        super.onPause()

        // Paired with the register call in onResume, so onUpdatePoints receives events only while
        // the fragment is resumed.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()

        eventBus.register(this)

        // When the fragment has no activity, this returns before the toolbar setup, the analytics
        // call and the list reload, though the bus is already registered.
        val mainActivity = activity as MainActivity?
        if (mainActivity == null) {
            return
        }

        mainActivity.setLogoVisible(false)
        mainActivity.setBackButtonVisible(true)
        mainActivity.setTitleRes(true, R.string.consumption_places_title)
        mainActivity.applyStatusBarStyle(
                resources.getColor(R.color.account),
                resources.getColor(R.color.accountDark))

        analytics.track(ScreenViewEvent(AnalyticsScreen.ELECTRONIC_INVOICE.screenName))

        reloadPoints()
        setupAdapter(activity)
        bindAdapter()
    }

    /**
     * Set up the listeners
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // The button passes no client code or enelte, unlike the argument path in
        // handleScreenArguments, which fills both from the arguments.
        binding.btnAssociate.onClick {
            showConfirmDialog(null, null)
        }

        binding.lvConsumptionPoints.onItemClick {
            openPointFromList(it)
        }

        bindAdapter()
        setupEmptyView()
        handleScreenArguments()
        analytics.track(PageViewFactory.placeOfConsumptionPage(storage))
    }

    /**
     * Reloads the list when the consumption points have changed.
     *
     * @param event
     * The update event
     */
    @Subscribe
    fun onUpdatePoints(event: ConsumptionLocationsChangedEvent) {
        // Events that arrive while the fragment is hidden are dropped; the next onResume reloads
        // from storage anyway.
        if (!isVisible) {
            return
        }

        reloadPoints()
        setupAdapter(activity)
        bindAdapter()
    }

    private fun getScreenIndex(): Int {
        // Yields -1 when there are no arguments or the key is missing.
        return if (arguments == null)
            -1
        else
            arguments?.getInt("screen_index", -1) ?: -1
    }

    private fun bindAdapter() {
        binding.lvConsumptionPoints.adapter = adapter
    }

    private fun setupEmptyView() {
        // Hides the progress overlay and sets the empty layout, which the list view shows when the
        // adapter has no rows.
        binding.progressWheel.progressLayout.visibility = View.GONE
        binding.lvConsumptionPoints.emptyView = binding.emptyView.emptyLayout
    }

    private fun reloadPoints() {
        // Cleared here because every caller rebuilds it with setupAdapter right after the list is
        // replaced.
        adapter = null
        consumptionPoints = storage.consumptionPoints as List<ConsumptionPoint>
    }

    private fun deleteById(id: String?) {
        // TextUtils.isEmpty is true for both null and "", so neither starts a deletion.
        if (TextUtils.isEmpty(id)) {
            return
        }

        val point = CollectionUtils.find(consumptionPoints) { point -> matchesId(id, point) }
        if (point != null) {
            // The index is taken before the adapter removes the point, so restorePoint can put it
            // back at the same position, and onDeleteSucceeded can compare it with
            // storage.consumptionIndex.
            val index = consumptionPoints.indexOf(point)
            adapter?.removePoint(point)

            showDeleteDialog(index, point)
        }
    }

    private fun matchesId(id: String?, point: ConsumptionPoint): Boolean {
        return id == point.idConsumptionLocation
    }

    private fun setupAdapter(activity: Activity?) {
        // A new adapter is built from the current list on each call, rather than the old one being
        // updated.
        adapter = ConsumptionPointAdapter(activity, consumptionPoints)
        adapter?.notifyDataSetChanged()
    }

    private fun getConsumptionPointId(): String? {
        return arguments?.getString("id_consumption_point")
    }

    private fun getClientCode(): String? {
        return arguments?.getString("client_code")
    }

    private fun getEnelte(): String? {
        return arguments?.getString("enelte")
    }

    private fun handleScreenArguments() {
        if (arguments == null) {
            return
        }

        // The stored screen index is turned into a string to choose an action; any other value
        // does nothing.
        when (ContactChannelResolver.fromScreenId(getScreenIndex().toString())) {
            ContactChannelResolver.ADD_CONSUMPTION_LOCATION -> showConfirmDialog(getClientCode(), getEnelte())
            ContactChannelResolver.DELETE_CONSUMPTION_LOCATION -> deleteById(getConsumptionPointId())
            else -> {}
        }

        // With the key removed, a later onViewCreated reads -1 instead of running the same add or
        // delete action again.
        arguments?.remove("screen_index")
    }

    private fun openPointFromList(index: Int) {
        val point = adapter?.getItem(index)
        // The item comes from the current adapter, so the click position must match that adapter's
        // rows.
        Navigator.showConsumptionPoint(requireActivity(), point)
    }

    private fun showConfirmDialog(clientCode: String?, enelte: String?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // The retry button calls this method again with the same arguments, so the association
            // dialog opens only once the network is available.
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> showConfirmDialog(clientCode, enelte) }
            return
        }

        val dialog = AssociatePlaceDialog.newInstance(clientCode, enelte)

        dialog.show(childFragmentManager, AssociatePlaceDialog.TAG)
    }

    private fun showDeleteDialog(index: Int, point: ConsumptionPoint) {
        val factory = AlertDialogFragment
        // The first listener sends the delete request; the second puts the point back into the
        // adapter at its old index, undoing the removal done in deleteById.
        factory.createFromResources(requireContext(),
                R.layout.dialog_alert_cancel,
                R.string.delete_place_of_consumption,
                DialogInterface.OnClickListener { _, _ -> deletePoint(index, point) },
                DialogInterface.OnClickListener { _, _ -> adapter?.restorePoint(index, point) })
                .show(childFragmentManager, factory.getTag())
    }

    private fun deletePoint(index: Int, point: ConsumptionPoint) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // As in showConfirmDialog, retrying reruns the whole delete with the same index and
            // point.
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> deletePoint(index, point) }
            return
        }
        // The overlay stays up until onDeleteSucceeded or onDeleteFailed hides it.
        binding.progressWheel.progressLayout.visibility = View.VISIBLE

        val request = DeleteConsumptionLocationAssociationRequest()
        request.idConsumptionLocation = point.idConsumptionLocation

        // The response type is Void, so success carries no body, and only the captured index and
        // point are used.
        val task = object : RetryingServiceTask<Void>(activity, storage, ApiOperation.DeleteConsumptionLocationAssociation, request, Void::class.java) {
            override fun onSuccess(response: Void?) {
                onDeleteSucceeded(index, point)
            }

            override fun onError(error: Fault) {
                onDeleteFailed(error, index, point)
            }
        }
        task.execute()
    }

    private fun onDeleteSucceeded(index: Int, point: ConsumptionPoint) {
        // The selected index in storage is kept pointing at the same place. With consumptionIndex
        // 3, deleting index 1 makes it 2, deleting index 3 resets it to 0 and selects the first
        // remaining point's id, and deleting index 5 leaves it at 3.
        if (index <= storage.consumptionIndex) {
            if (index == storage.consumptionIndex) {

                storage.consumptionIndex = 0
                // consumptionPoints is the list loaded by reloadPoints, from which the adapter has
                // already removed the deleted point. This check guards the case where none is left.
                if (consumptionPoints.isNotEmpty()) {
                    storage.setConsumptionId(consumptionPoints[0].idConsumptionLocation)
                }
            } else {
                storage.consumptionIndex = storage.consumptionIndex - 1
            }
        }

        // The task may finish after the view is gone, so the binding is touched only while the
        // fragment is visible.
        if (isVisible) {
            binding.progressWheel.progressLayout.visibility = View.GONE
        }
    }

    private fun onDeleteFailed(error: Fault, index: Int, point: ConsumptionPoint) {
        // A failed request puts the point back in the list and leaves storage.consumptionIndex
        // unchanged.
        adapter?.restorePoint(index, point)

        if (isVisible) {
            binding.progressWheel.progressLayout.visibility = View.GONE
        }
    }

    companion object Factory {
        val TAG = ManageConsumptionPointsFragment::class.java.simpleName
        /**
         * The argument keys written here must match those read by getScreenIndex and
         * getConsumptionPointId.
         */
        fun newByPointId(screenIndex: Int, consumptionPointId: String?) : ManageConsumptionPointsFragment {
            val fragment = ManageConsumptionPointsFragment()

            val args = Bundle()
            args.putInt("screen_index", screenIndex)
            args.putString("id_consumption_point", consumptionPointId)
            fragment.arguments = args

            return fragment
        }

        /**
         * Writes the keys that getClientCode and getEnelte read, which handleScreenArguments
         * passes to showConfirmDialog.
         */
        fun newByClient(screenIndex: Int, clientCode: String?, enelte: String?) : ManageConsumptionPointsFragment {
            val fragment = ManageConsumptionPointsFragment()

            val args = Bundle()
            args.putInt("screen_index", screenIndex)
            args.putString("client_code", clientCode)
            args.putString("enelte", enelte)
            fragment.arguments = args

            return fragment
        }

        /**
         * Returns the same value as TAG, the class's simple name.
         */
        val logTag: String
            get() = TAG
    }
}
