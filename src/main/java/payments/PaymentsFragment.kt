/*
 * Shows the payments of the consumption point picked in a spinner and keeps that choice in step
 * with other screens over an Otto bus. Picking an item stores its id and index, posts a
 * ConsumptionPointHolder, and loads payments through a RetryingServiceTask. Success sorts the
 * payments into the list adapter, and failure shows an error container with a retry button.
 * Adapters are built in onAttach and bound in onViewCreated, the bus is registered only between
 * onResume and onPause, and tapping a list item opens a details dialog.
 */
package payments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import app.analytics2.AnalyticsScreen
import app.analytics2.ScreenViewEvent
import app.common.ui.BaseBalanceFragment
import app.common.ui.ConsumptionPointAdapter
import app.common.ui.ConsumptionPointHolder
import app.dialog.ConfirmModifyDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.PaymentsListRequest
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.Payment
import com.melnetro.myenel.common.service.responses.PaymentsResponse
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.common.utils.DateFormatter
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import app.binding.FragmentMyPaymentsBinding
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.debug.onItemClick
import com.melnetro.myenel.debug.onItemSelected2
import com.melnetro.myenel.payments.PaymentDetailsDialog
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import java.util.Collections
import javax.inject.Inject

class PaymentsFragment : BaseBalanceFragment(R.layout.fragment_my_payments) {

    /**
     * Bound from the fragment's view, so it can only be used while that view exists, from
     * onViewCreated onward.
     */
    private val binding by viewBinding(FragmentMyPaymentsBinding::bind)

    @Inject
    lateinit var eventBus: Bus

    /**
     * Both adapters are created only when null, so they outlive a recreated view and are rebound
     * to the new widgets by bindAdapters.
     */
    private var consumptionPointAdapter: ConsumptionPointAdapter? = null
    private var paymentsAdapter: PaymentsAdapter? = null
    /**
     * Set on every spinner selection; reloadPayments and onLocationChanged read it, and a reload
     * needs it to be non-null.
     */
    private var selectedConsumptionPoint: ConsumptionPoint? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
        // Built here and not in onViewCreated, so the adapters are ready when bindAdapters runs.
        initAdapters(activity)
    }

    @Subscribe
    fun onLocationChanged(event: ConsumptionPointHolder) {
        // The identity check skips events that carry the point already selected, including the
        // event this fragment posts itself, so it does not select that point again.
        if (selectedConsumptionPoint !== event.consumptionPoint) {
            // supplyKind holds a spinner position, because onConsumptionPointSelected stores the
            // position there.
            binding.locationsSpinner.spinnerLocation.setSelection(event.supplyKind)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register call in onResume, so bus events reach the fragment only while it
        // is resumed.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
        // Restores the position saved in storage, so a point chosen on another screen, for example
        // index 2, is shown here too.
        binding.locationsSpinner.spinnerLocation.setSelection(storage.consumptionIndex)
        analytics.track(ScreenViewEvent(AnalyticsScreen.MY_PAYMENTS.screenName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The header and footer are added before bindAdapters sets the list adapter. The header
        // also shifts item positions by one, which onPaymentClick undoes.
        setupListPadding()
        bindAdapters()
        analytics.track(PageViewFactory.paymentListPage(storage))

        binding.availabilityView.btnOk.onClick {
            reloadPayments()
        }
        binding.btnModifyEmail.onClick {
            showModifyEmailDialog()
        }
        // Each selection posts a bus event and starts a new payments load.
        binding.locationsSpinner.spinnerLocation.onItemSelected2 { onConsumptionPointSelected(it) }
        binding.lvPayments.onItemClick { onPaymentClick(it) }
    }

    fun onConsumptionPointSelected(position: Int) {
        // The position indexes the consumption points that initAdapters read from storage.
        val consumptionPoint = consumptionPointAdapter!!.getItem(position) as ConsumptionPoint?
        this.selectedConsumptionPoint = consumptionPoint

        if (consumptionPoint != null) {
            if (storage.consumptionId !== consumptionPoint.idConsumptionLocation) {
                storage.consumptionId = consumptionPoint.idConsumptionLocation
                storage.consumptionIndex = position
            }
        }
        // The modify-email button is shown only when the selected point's gdprType equals "SLAVE".
        binding.btnModifyEmail.visibility =
            if (consumptionPoint!!.gdprType == "SLAVE") View.VISIBLE else View.GONE

        // Other screens subscribed to the bus get both the position and the point, so they can
        // move their own selection to match.
        val event = ConsumptionPointHolder()
        event.supplyKind = position
        event.consumptionPoint = consumptionPoint
        eventBus.post(event)
        loadPayments(selectedConsumptionPoint!!.idConsumptionLocation)
    }

    private fun initAdapters(activity: Activity?) {
        if (consumptionPointAdapter == null) {
            val consumptionPoints = storage.consumptionPoints
            consumptionPointAdapter = ConsumptionPointAdapter(
                this.activity,
                R.layout.spinner_consumption_point_item,
                R.layout.spinner_consumption_point_dropdown_item,
                consumptionPoints
            )
        }

        if (paymentsAdapter == null) {
            paymentsAdapter = PaymentsAdapter(activity)
        }
    }

    protected fun bindAdapters() {
        binding.locationsSpinner.spinnerLocation.adapter = consumptionPointAdapter
        // Applies the stored index as soon as the adapter is attached.
        binding.locationsSpinner.spinnerLocation.setSelection(storage.consumptionIndex)
        binding.lvPayments.adapter = paymentsAdapter
    }

    private fun setupListPadding() {
        binding.lvPayments.addHeaderView(View(context))
        binding.lvPayments.addFooterView(View(context))
    }

    fun reloadPayments() {
        loadPayments(selectedConsumptionPoint!!.idConsumptionLocation)
    }

    private fun loadPayments(idConsumptionLocation: String) {
        // Hides any earlier error before each attempt, including retries from the error container.
        binding.availabilityView.errorContainer.visibility = View.GONE

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // While offline, no request or progress is shown. The dialog's retry action runs this
            // method again with the same id.
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Payments) { _, _ ->
                loadPayments(idConsumptionLocation)
            }
            return
        }
        val paymentsListRequest = PaymentsListRequest()
        paymentsListRequest.idConsumptionLocation = idConsumptionLocation
        // Progress is shown before the task starts and is hidden in either callback.
        showProgress()
        object : RetryingServiceTask<PaymentsResponse>(
            activity,
            storage,
            ApiOperation.PaymentsList,
            paymentsListRequest,
            PaymentsResponse::class.java
        ) {
            override fun onSuccess(successValue: PaymentsResponse) {
                onPaymentsLoaded(successValue)
            }

            override fun onError(fault: Fault) {
                onPaymentsError(fault)
            }
        }.execute()
    }

    private fun showProgress() {
        // The visibility guards here and in the callbacks stop a late response from changing views
        // while the fragment is not visible.
        if (isVisible) {
            binding.progressWheel.progressLayout.visibility = View.VISIBLE
            binding.emptyView.emptyLayout.visibility = View.GONE
        }
    }

    private fun hideProgress() {
        if (isVisible) {
            binding.progressWheel.progressLayout.visibility = View.GONE
        }
    }

    private fun onPaymentsLoaded(response: PaymentsResponse?) {
        if (isVisible) {
            hideProgress()
            // A null response is treated like an empty list, so the empty view is shown and not
            // the error container.
            if (response != null) {
                updatePayments(response.payments)
            } else {
                updatePayments(emptyList())
            }
        }
    }

    private fun onPaymentsError(fault: Fault) {
        if (isVisible) {
            hideProgress()
            // Any fault clears the payments of the earlier request and shows the error container,
            // whose retry button loads the payments again, instead of the empty view.
            paymentsAdapter?.setPayments(emptyList())
            binding.emptyView.emptyLayout.visibility = View.GONE
            binding.availabilityView.errorContainer.visibility = View.VISIBLE
        }
    }

    private fun updatePayments(payments: List<Payment>?) {
        // Sorts the list in place with PaymentDateComparator before the adapter gets it. A null
        // list is passed to the adapter unchanged and leads to the empty view.
        Collections.sort(payments ?: emptyList(), PaymentDateComparator())
        paymentsAdapter!!.setPayments(payments)

        if (payments.isNullOrEmpty()) {
            binding.emptyView.emptyLayout.visibility = View.VISIBLE
        } else {
            binding.emptyView.emptyLayout.visibility = View.GONE
        }
    }

    fun onPaymentClick(position: Int) {
        // The list has a header view, so adapter positions are shifted by one.
        val payment = paymentsAdapter!!.getItem(position - 1)
        val title = getString(R.string.payment_details_title)
        // The arguments follow the placeholder order of payment_details_message, with the date and
        // total formatted first.
        val message = getString(
            R.string.payment_details_message,
            payment.receipt,
            payment.notes,
            payment.type,
            DateFormatter.format(payment.date),
            payment.idPaymentReceipt,
            CurrencyFormatter.formatWithLeiSymbol(payment.total)
        )
        val params = PaymentDetailsDialog.Params.ParamsBuilder()
            .setTitle(title)
            .setDetails(message)
            .build()
        val fragment = PaymentDetailsDialog.newInstance(params, null)
        // Uses the child fragment manager, so the dialog belongs to this fragment.
        fragment.show(childFragmentManager, PaymentDetailsDialog.getTag())
    }

    fun showModifyEmailDialog() {
        // If fragmentManager is null, no dialog is shown.
        fragmentManager?.let {
            ConfirmModifyDialogFragment.factory.create(R.layout.dialog_payment_alert_contract_owner)
                .show(it, ConfirmModifyDialogFragment.factory.getTag())
        }
    }

    companion object {
        private val TAG = PaymentsFragment::class.java.simpleName
    }
}
