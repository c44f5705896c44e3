/*
 * Shows the consumption comparison for one consumption point: a spinner lists the points kept in
 * storage, and a pager holds a table tab and a graph tab. Picking a point stores its id and index,
 * posts a ConsumptionPointHolder on the Otto bus and requests the comparison through
 * RetryingServiceTask. The reply is sorted and handed to the current tab's showData, and tab
 * switches reuse the stored result. The fragment is registered on the bus only between onResume
 * and onPause, and onLocationChanged follows holders posted on the bus by moving the spinner.
 */
package compare

import app.analytics2.AnalyticsScreen
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.fragment.app.Fragment
import app.common.ui.BaseBalanceFragment
import app.common.ui.ConsumptionPointHolder
import app.common.ui.FragmentTabAdapter
import app.common.ui.ConsumptionPointAdapter
import app.dialog.ConfirmModifyDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayout
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.CompareConsumptionV2Request
import com.melnetro.myenel.common.service.responses.CompareConsumptionResponse
import com.melnetro.myenel.common.service.responses.Consumption
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import app.binding.FragmentCompareConsumptionBinding
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.debug.onItemSelected2
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.analytics2.ScreenViewEvent
import java.util.Collections
import javax.inject.Inject

class CompareConsumptionFragment :
    BaseBalanceFragment(R.layout.fragment_compare_consumption) {

    @Inject
    lateinit var eventBus: Bus

    private var adapter: ConsumptionPointAdapter? = null
    private var pagerAdapter: FragmentTabAdapter? = null
    /**
     * Latest comparison list. It is cleared when a request starts and replaced in showPoints, and
     * tab switches hand it to the newly selected tab.
     */
    private var consumptionPoints: List<Consumption>? = null
    /**
     * Last point picked, used to ignore a spinner callback that selects the point already shown.
     */
    private var selectedPoint: ConsumptionPoint? = null

    private val binding: FragmentCompareConsumptionBinding by viewBinding({ fragment: Fragment ->
        FragmentCompareConsumptionBinding.bind(fragment.requireView())
    })

    /**
     * Runs on every spinner selection, but does work only when the adapter returns a different
     * point. It then saves the choice, shows the modify-email button only for points whose
     * gdprType is SLAVE, announces the point on the bus, resets the tabs and empty view, and
     * starts a new load.
     */
    private fun onLocationSelected(position: Int) {
        val point = adapter?.getItem(position)
        if (selectedPoint != point) {
            selectedPoint = point
            point?.let {
                // Id and index are written together and only when the id changes, so an unchanged
                // id keeps the stored index.
                if (storage.consumptionId != it.idConsumptionLocation) {
                    storage.consumptionId = it.idConsumptionLocation
                    storage.consumptionIndex = position
                }
            }

            binding.btnModifyEmail.setVisibility(
                if (point?.gdprType == "SLAVE") VISIBLE else GONE
            )

            // supplyKind carries the spinner position, and onLocationChanged reads it back as one.
            // Because this fragment is registered while resumed, it also receives its own post,
            // and the matching position stops it from selecting again.
            val event = ConsumptionPointHolder()
            event.consumptionPoint = point
            event.supplyKind = position
            eventBus.post(event)

            binding.slidingTabs.setVisibility(VISIBLE)
            binding.emptyView.message.setVisibility(GONE)
            binding.emptyView.message.setText(R.string.empty)
            binding.viewPager.setVisibility(VISIBLE)

            loadConsumption(point?.idConsumptionLocation ?: "")
        }
    }

    /**
     * With no network, a retry dialog calls this method again with the same id, so the check
     * repeats until a connection exists. Otherwise it clears the old result, shows progress and
     * runs the CompareConsumptionV2 call, routing success to showConsumptions and failure to
     * showFault.
     */
    private fun loadConsumption(idConsumptionLocation: String) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Index
            ) { _: DialogInterface?, _: Int ->
                loadConsumption(idConsumptionLocation)
            }
        } else {
            val request = CompareConsumptionV2Request()
            request.idConsumptionLocation = idConsumptionLocation

            // Cleared so that a tab switched during the load receives null rather than the
            // previous point's list.
            consumptionPoints = null

            showProgress()

            object :
                RetryingServiceTask<CompareConsumptionResponse>(
                    activity,
                    storage,
                    ApiOperation.CompareConsumptionV2,
                    request,
                    CompareConsumptionResponse::class.java
                ) {
                override fun onSuccess(successValue: CompareConsumptionResponse) {
                    showConsumptions(successValue)
                }

                override fun onError(fault: Fault) {
                    showFault(fault)
                }
            }.execute()
        }
    }

    private fun showContractOwnerDialog() {
        // No dialog is shown while fragmentManager is null.
        fragmentManager?.let {
            val dialog = ConfirmModifyDialogFragment
                .create(R.layout.dialog_index_alert_contract_owner)
            dialog.show(it, ConfirmModifyDialogFragment.getTag())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
    }

    @Subscribe
    fun onLocationChanged(event: ConsumptionPointHolder) {
        // Moves the spinner only when the posted position differs, which avoids re-selecting the
        // same item.
        if (event.supplyKind != binding.spinnerLocations.spinner.selectedItemPosition) {
            binding.spinnerLocations.spinner.setSelection(event.supplyKind)
        }
    }

    private fun showProgress() {
        // Both progress helpers touch views only while the fragment is visible.
        if (isVisible) {
            binding.progressWheel.wheel.visibility = VISIBLE
            binding.emptyView.message.visibility = GONE
        }
    }

    private fun hideProgress() {
        if (isVisible) {
            binding.progressWheel.wheel.visibility = GONE
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register in onResume, so bus events are delivered only while the fragment
        // is resumed.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)

        // Restores the stored selection. If this triggers the spinner listener, onLocationSelected
        // ignores it when the point is unchanged.
        binding.spinnerLocations.spinner.setSelection(storage.consumptionIndex)
        analytics.track(ScreenViewEvent(AnalyticsScreen.INDEX_COMPARE.screenName))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupSpinner()
        setupTabs()

        // A page view is sent once per view creation, while the screen view in onResume is sent on
        // every resume.
        analytics.track(PageViewFactory.consumptionComparePage(storage))
        binding.btnModifyEmail.onClick {
            showContractOwnerDialog()
        }
        binding.spinnerLocations.spinner.onItemSelected2 { position ->
            onLocationSelected(position)
        }
    }

    private fun setupSpinner() {
        // Created once per fragment instance and kept when the view is rebuilt, then attached
        // again to the new spinner.
        if (adapter == null) {
            adapter = ConsumptionPointAdapter(
                activity,
                R.layout.spinner_consumption_point_item,
                R.layout.spinner_consumption_point_dropdown_item,
                storage.consumptionPoints
            )
        }
        binding.spinnerLocations.spinner.adapter = adapter
        binding.spinnerLocations.spinner.setSelection(storage.consumptionIndex)
    }

    private fun setupTabs() {
        // The pager adapter and its two pages survive view recreation, but the tab listener is
        // added each time the view is built.
        if (pagerAdapter == null) {
            pagerAdapter = FragmentTabAdapter(childFragmentManager)
            // Tab order matters: position 0 is the table and position 1 is the graph, which
            // tab.position and getCurrentItem index into.
            pagerAdapter?.addFragment(ConsumptionTableFragment(), getString(R.string.table))
            pagerAdapter?.addFragment(ConsumptionGraphFragment(), getString(R.string.graphic))
        }

        binding.viewPager.setAdapter(pagerAdapter)
        binding.slidingTabs.setupWithViewPager(binding.viewPager)
        binding.slidingTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (pagerAdapter != null) {
                    val fragment =
                        pagerAdapter?.getItem(tab.position) as ConsumptionBaseFragment
                    fragment.showData(consumptionPoints)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab) {}
        })
    }

    private fun showConsumptions(response: CompareConsumptionResponse) {
        // A reply that arrives after the fragment stops being visible is dropped.
        if (isVisible) {
            hideProgress()
            showPoints(response.consumptions)
        }
    }

    /**
     * Stores the list, then sorts it in place with ConsumptionComparator before the current tab
     * shows it; consumptionPoints refers to the same list, so later tab switches see the sorted
     * order. A null list is replaced by an empty one for sorting only. The empty message appears
     * for null or empty input.
     */
    private fun showPoints(consumptions: List<Consumption>?) {
        consumptionPoints = consumptions
        if (pagerAdapter != null) {
            val cmp = ConsumptionComparator()
            Collections.sort(consumptions ?: listOf(), cmp)
            val fragment =
                pagerAdapter?.getItem(binding.viewPager.getCurrentItem()) as ConsumptionBaseFragment
            fragment.showData(consumptions)
        }
        if (consumptions == null || consumptions.isEmpty()) {
            binding.emptyView.message.visibility = VISIBLE
        } else {
            binding.emptyView.message.visibility = GONE
        }
    }

    private fun showFault(fault: Fault) {
        if (isVisible) {
            hideProgress()

            // An empty list clears the current tab and shows the empty message behind the error
            // dialog.
            showPoints(listOf())
            DialogHelper.showErrorDialog(
                activity,
                R.style.DialogTheme_Alert_Index,
                fault
            )
        }
    }

    companion object {
        private val LOGTAG = CompareConsumptionFragment::class.java.simpleName
    }
}
