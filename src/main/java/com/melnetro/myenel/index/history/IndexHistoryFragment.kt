/*
 * Shows a spinner of consumption points and a list of past index entries for the chosen point.
 * Picking a point saves its id and position, posts a ConsumptionPointHolder on the Otto bus, and
 * starts a retrying IndexHistoryV2 request through LocationChangeAction. The request callback
 * passes either a Fault or an IndexHistoryResponse back to the fragment. The fragment then hides
 * the progress view, sorts the items, rewrites their periods and hands them to HistoryAdapter.
 * Adapters are built in onAttach and bound in onViewCreated, and the fragment listens on the bus
 * only between onResume and onPause.
 */
package com.melnetro.myenel.index.history

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen
import app.binding.FragmentIndexesBinding
import app.common.ui.BaseBalanceFragment
import app.common.ui.ConsumptionPointAdapter
import app.common.ui.ConsumptionPointHolder
import app.common.ui.runIfPlayServicesAvailable
import app.dialog.ConfirmModifyDialogFragment
import app.logging.Logger
import app.session.SessionRepository
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.IndexHistoryV2Request
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.IndexHistoryItem
import com.melnetro.myenel.common.service.responses.IndexHistoryResponse
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.debug.onItemSelected2
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.Locale
import javax.inject.Inject

open class IndexHistoryFragment : BaseBalanceFragment(R.layout.fragment_indexes) {

    private val binding by viewBinding(FragmentIndexesBinding::bind)

    @Inject
    lateinit var eventBus: Bus

    /**
     * Created once in onAttach. showIndexes force-unwraps it, so it must exist before any response
     * arrives.
     */
    private var historyAdapter: HistoryAdapter? = null
    private var consumptionPointAdapter: ConsumptionPointAdapter? = null
    /**
     * Last point handled by onConsumptionPointSelected. Comparing against it stops a repeated
     * selection of the same point from reloading the list.
     */
    private var selectedConsumptionPoint: ConsumptionPoint? = null

    private fun initAdapters(activity: Activity?) {
        // The null checks keep the existing adapters, and their items, when the fragment is
        // attached again.
        if (historyAdapter == null) {
            historyAdapter = HistoryAdapter(activity)
        }
        if (consumptionPointAdapter == null) {
            // Points are read from storage only when this adapter is first built.
            val items = storage.getConsumptionPoints()
            consumptionPointAdapter = ConsumptionPointAdapter(
                this.activity,
                R.layout.spinner_consumption_point_item,
                R.layout.spinner_consumption_point_dropdown_item,
                items
            )
        }
    }

    /**
     * A null date gives an empty string instead of throwing.
     */
    private fun formatDate(date: Date?): String {
        if (date == null) {
            return ""
        }
        return SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(date)
    }

    private fun formatPeriods(indexes: List<IndexHistoryItem>) {
        for (item in indexes) {
            item.period = formatPeriod(item.period)
        }
    }

    // Reformats both ends of a "from-to" period to dd.MM.yyyy
    private fun formatPeriod(value: String): String {
        try {
            // The period is split on "-", each side is trimmed and parsed as dd.MM.yy, then
            // written back as dd.MM.yyyy. For example, "01.02.23 - 28.02.23" becomes
            // "01.02.2023-28.02.2023". A value with no "-" or an unparseable side throws, and that
            // is logged.
            val periodFrom = value.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].trim { it <= ' ' }
            val periodTo = value.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1].trim { it <= ' ' }
            return formatDate(parseDate(periodFrom)) + "-" +
                    formatDate(parseDate(periodTo))
        } catch (e: Exception) {
            Logger.error(e)
        }
        // Reached only when an exception was caught, so a malformed period is shown as empty.
        return ""
    }

    private fun showContractOwnerDialog() {
        // With no fragment manager, such as when detached, no dialog is shown.
        fragmentManager?.let {
            val factory = ConfirmModifyDialogFragment
            factory.create(R.layout.dialog_index_alert_contract_owner).show(it, factory.getTag())
        }
    }

    /**
     * The isVisible guard covers a response that arrives after the view is gone. Clearing the list
     * also makes the empty text appear before the error dialog opens.
     */
    private fun showFault(fault: Fault) {
        if (!isVisible) {
            return
        }
        hideProgress()
        showIndexes(emptyList())
        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Index, fault)
    }

    private fun handleResponse(response: IndexHistoryResponse?) {
        if (!isVisible) {
            return
        }
        hideProgress()

        // A null response only shows the empty text, so any items already in the adapter stay.
        if (response != null) {
            showIndexes(response.indexes)
        } else {
            binding.layoutEmpty.emptyText.visibility = View.VISIBLE
        }
    }

    private fun hideProgress() {
        if (isVisible) {
            binding.layoutProgress.progress.visibility = View.GONE
        }
    }

    private fun showProgress() {
        if (!isVisible) {
            return
        }
        binding.layoutProgress.progress.visibility = View.VISIBLE
        binding.layoutEmpty.emptyText.visibility = View.GONE
    }

    private fun addListHeaderAndFooter() {
        // Blank views pad the top and bottom of the list. They are added before bindAdapters sets
        // the list's adapter.
        binding.listIndexes.addHeaderView(View(context))
        binding.listIndexes.addFooterView(View(context))
    }

    private fun showIndexes(unsortedItems: List<IndexHistoryItem>?) {
        var sortedItems = unsortedItems;
        if (sortedItems == null) {
            // A null input is treated as an empty list.
            sortedItems = ArrayList()
        }
        if (sortedItems.isEmpty()) {
            binding.layoutEmpty.emptyText.visibility = View.VISIBLE
        } else {
            binding.layoutEmpty.emptyText.visibility = View.GONE
        }

        try {
            // Sorts in place. If sorting throws, the error is logged and the items keep the order
            // they were received in.
            Collections.sort(sortedItems, IndexHistoryComparator())
        } catch (exc: Exception) {
            Logger.error(exc)
        }

        // Changes each item's period field in place before the adapter gets the list.
        formatPeriods(sortedItems)
        historyAdapter!!.setItems(sortedItems)
    }

    fun onConsumptionPointSelected(position: Int) {
        val consumptionPoint = consumptionPointAdapter?.getItem(position)
        // Uses equality of ConsumptionPoint, so selecting the same point again does nothing.
        if (selectedConsumptionPoint != consumptionPoint) {
            selectedConsumptionPoint = consumptionPoint
            consumptionPoint?.let {
                // Storage is written only when the stored id differs from the picked point's id.
                if (storage.getConsumptionId() != it.idConsumptionLocation) {
                    storage.setConsumptionId(it.idConsumptionLocation)
                    storage.setConsumptionIndex(position)
                }
            }

            // The modify-email button is shown only for gdprType "SLAVE".
            binding.btnModifyEmail.visibility = if (consumptionPoint!!.gdprType == "SLAVE") View.VISIBLE else View.GONE
            val holder = ConsumptionPointHolder()
            holder.consumptionPoint = consumptionPoint
            // supplyKind carries the spinner position, which onLocationChanged uses to sync other
            // listeners.
            holder.supplyKind = position
            eventBus.post(holder)
            binding.layoutHeader.header.visibility = View.VISIBLE
            binding.listIndexes.visibility = View.VISIBLE
            binding.layoutEmpty.emptyText.visibility = View.GONE
            // Restores the default empty text before the new load.
            binding.layoutEmpty.emptyText.setText(R.string.empty)
            loadIndexes(consumptionPoint.idConsumptionLocation)
        }
    }

    private fun loadIndexes(value: String) {
        val action = LocationChangeAction(value, this)
        // runIfPlayServicesAvailable is given the action that shows progress and sends the
        // request.
        requireActivity().runIfPlayServicesAvailable(action)
    }

    protected fun bindAdapters() {
        binding.layoutLocation.spinnerLocation.adapter = consumptionPointAdapter
        // Restores the position saved by onConsumptionPointSelected.
        binding.layoutLocation.spinnerLocation.setSelection(storage.getConsumptionIndex())
        binding.listIndexes.adapter = historyAdapter
    }

    @Throws(ParseException::class)
    private fun parseDate(value: String): Date? {
        // Parses two-digit years; SimpleDateFormat.parse throws ParseException on bad input.
        return SimpleDateFormat("dd.MM.yy", Locale.getDefault()).parse(value)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
        initAdapters(activity)
    }

    @Subscribe
    fun onLocationChanged(event: ConsumptionPointHolder) {
        // Moves the spinner only when the posted position differs from the current one. The change
        // then reaches onConsumptionPointSelected through the item-selected listener.
        if (event.supplyKind != binding.layoutLocation.spinnerLocation.selectedItemPosition) {
            binding.layoutLocation.spinnerLocation.setSelection(event.supplyKind)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume, so events arrive only while the fragment is
        // resumed.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
        // Re-applies the stored position, which may have changed while the fragment was paused.
        binding.layoutLocation.spinnerLocation.setSelection(storage.getConsumptionIndex())
        analytics.track(ScreenViewEvent(AnalyticsScreen.INDEX_HISTORY.screenName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            btnModifyEmail.onClick { showContractOwnerDialog() }
            // Each spinner selection is routed to onConsumptionPointSelected with its position.
            layoutLocation.spinnerLocation.onItemSelected2(::onConsumptionPointSelected)
        }

        addListHeaderAndFooter()
        bindAdapters()

        analytics.track(PageViewFactory.historicalIndexPage(storage))
    }

    /**
     * Holds the location id and the fragment. invoke shows progress, then executes a new request
     * each time it runs.
     */
    private class LocationChangeAction(
        private val locationId: String,
        private val fragment: IndexHistoryFragment
    ) : Function0<Unit> {

        override fun invoke() {
            val request = IndexHistoryV2Request()
            request.idConsumptionLocation = (locationId)
            fragment.showProgress()
            IndexHistoryRequestCallback(request, fragment, fragment.activity, fragment.storage, ApiOperation.IndexHistoryV2, IndexHistoryResponse::class.java).execute()
        }

        /**
         * Routes the task's outcome back to the fragment. showFault and handleResponse both return
         * early when the fragment is no longer visible.
         */
        private class IndexHistoryRequestCallback(request: IndexHistoryV2Request, private val fragment: IndexHistoryFragment, activity: FragmentActivity?, session: SessionRepository, method: ApiOperation, responseClass: Class<*>) :
            RetryingServiceTask<IndexHistoryResponse>(activity, session, method, request, responseClass) {

            override fun onError(fault: Fault) {
                fragment.showFault(fault)
            }

            override fun onSuccess(successValue: IndexHistoryResponse) {
                fragment.handleResponse(successValue)
            }
        }
    }

    companion object {

        private val TAG: String = IndexHistoryFragment::class.java.simpleName
    }
}
