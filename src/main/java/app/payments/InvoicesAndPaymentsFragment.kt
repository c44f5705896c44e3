/*
 * Fills the payments header with either a payment-in-progress panel or per-unit balances. On
 * resume, if autoLoadEnabled is set, the fragment asks for the initiated payment document. A
 * non-empty balance list there shows the in-progress panel. Otherwise it goes on to fetch the
 * online payments list and shows the balances of two units. Each request first checks the network
 * and offers a retry dialog when offline. The base class shows the wheel during the request and an
 * error dialog on failure. Injection happens in onAttach, and the event bus holds the fragment
 * only between onResume and onPause.
 */
package app.payments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen
import app.navigation.Navigator
import app.session.SessionRepository
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.AdobeEventFactory
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetInitiatedPaymentDocumentResponse
import com.melnetro.myenel.common.service.responses.OnlinePaymentsListResponse
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.config.ResponseCodes
import app.binding.FragmentInvoicesAndPaymentsBinding
import com.melnetro.myenel.debug.onClick
import com.squareup.otto.Bus
import javax.inject.Inject
import payments.UnitTotal
import java.util.HashMap

class InvoicesAndPaymentsFragment : BaseProgressFragment(R.layout.fragment_invoices_and_payments) {

    @Inject
    lateinit var eventBus: Bus

    /**
     * BindingFactory binds through requireView, so binding may only be read while the fragment has
     * a view.
     */
    private val binding by viewBinding(BindingFactory())

    /**
     * eventBus is injected here so it is set before onResume registers with it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.getApplicationContext() as MyEnelApplication).applicationComponent.inject(this)
    }

    /**
     * Unregistering here pairs with the register in onResume, so the bus holds the fragment only
     * while it is resumed.
     */
    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
        analytics.track(ScreenViewEvent(AnalyticsScreen.PAYMENTS_MAIN.screenName))
        // autoLoadEnabled lives in the companion, so it is shared by every instance; when false,
        // nothing loads on resume, but the unit buttons still work.
        if (autoLoadEnabled) {
            loadInitiatedPaymentDocument()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.track(PageViewFactory.invoicesPage(storage))
        binding.headerPayments.btnTotalEnelEnergie.onClick {
            openEnelEnergieSaPayment()
        }
        binding.headerPayments.btnTotalEnelEnergieMuntenia.onClick {
            openEnelEnergieMuntenia()
        }
    }

    /**
     * First step of the load chain. When offline, only a retry dialog appears, and its button
     * calls this method again without showing progress. When online, the wheel is shown and the
     * task's callbacks carry the flow on.
     */
    private fun loadInitiatedPaymentDocument() {

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Payments,
                DialogInterface.OnClickListener { _, _ -> loadInitiatedPaymentDocument() })
            return
        }

        showProgress()

        InitiatedPaymentDocumentTask(
            EmptyRequest(),
            activity,
            storage,
            ApiOperation.GetInitiatedPaymentDocument,
            GetInitiatedPaymentDocumentResponse::class.java
        ).execute()
    }


    /**
     * Second step, reached from InitiatedPaymentDocumentTask.onSuccess when the balance list is
     * null or empty; it shows the wheel again, which the previous step had just hidden.
     */
    fun loadOnlinePaymentsList() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Payments,
                DialogInterface.OnClickListener { _, _ -> loadOnlinePaymentsList() })
            return
        }
        showProgress()

        OnlinePaymentsListTask(
            EmptyRequest(),
            activity,
            storage,
            ApiOperation.OnlinePaymentsList,
            OnlinePaymentsListResponse::class.java
        ).execute()
    }

    /**
     * Hides both balance rows and the empty state so only the in-progress panel is shown; a reply
     * arriving while hidden changes nothing.
     */
    private fun showPaymentsContent() {
        if (!isVisible) {
            return
        }

        binding.headerPayments.paymentInProgress.root.visibility = View.VISIBLE
        binding.headerPayments.layEmpty.visibility = View.GONE
        binding.headerPayments.layTotalEnergie.visibility = View.GONE
        binding.headerPayments.layTotalEnergieMuntenia.visibility = View.GONE
        binding.headerPayments.layoutRoot.visibility = View.VISIBLE
    }

    /**
     * Example: SA balance 120.5 and no Muntenia entry shows the SA row with the formatted amount,
     * hides the Muntenia row, leaves the empty state hidden and shows the helper text; both
     * missing or zero shows only the empty state; a negative balance counts as non-zero and is
     * shown.
     */
    private fun showBalances(balances: HashMap<Int, UnitTotal>) {
        if (!isVisible) {
            return
        }

        // Only these two unit ids are read; any other unit in the map is ignored.
        val balanceSa = balances[ResponseCodes.ENEL_ENERGIE_SA_UNIT_ID]
        val balanceMuntenia = balances[ResponseCodes.ENEL_ENERGIE_MUNTENIA_SA_UNIT_ID]
        binding.headerPayments.paymentInProgress.root.visibility = View.GONE

        if (balanceSa != null && balanceSa.balance != 0f) {
            binding.headerPayments.layEmpty.visibility = View.GONE
            val formattedBalance = CurrencyFormatter.formatWithLeiSymbol(balanceSa.balance.toDouble())
            binding.headerPayments.txtTotalEnergie.text = formattedBalance
            binding.headerPayments.layTotalEnergie.visibility = View.VISIBLE
        } else {
            binding.headerPayments.layTotalEnergie.visibility = View.GONE
        }

        if (balanceMuntenia != null && balanceMuntenia.balance != 0f) {
            binding.headerPayments.layEmpty.visibility = View.GONE
            val formattedBalance = CurrencyFormatter.formatWithLeiSymbol(balanceMuntenia.balance.toDouble())
            binding.headerPayments.txtTotalEnergieMuntenia.text = formattedBalance
            binding.headerPayments.layTotalEnergieMuntenia.visibility = View.VISIBLE
        } else {
            binding.headerPayments.layTotalEnergieMuntenia.visibility = View.GONE
        }

        // Same non-zero test as the two rows above, so the helper text appears exactly when at
        // least one row is shown.
        if ((balanceSa != null && balanceSa.balance != 0f) || (balanceMuntenia != null && balanceMuntenia.balance != 0f)) {
            binding.tvPaymentsHelper.visibility = View.VISIBLE
        } else {
            binding.headerPayments.layEmpty.visibility = View.VISIBLE
            binding.tvPaymentsHelper.visibility = View.GONE
        }

        // The header root is shown in every case once the rows are set.
        binding.headerPayments.layoutRoot.visibility = View.VISIBLE
    }

    fun openEnelEnergieSaPayment() {
        // Tracked before the network check, so each retry tap from the dialog is tracked again.
        analytics.track(AdobeEventFactory.tapPaymentEvent(storage))

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Payments,
                DialogInterface.OnClickListener { _, _ -> openEnelEnergieSaPayment() })
            return
        }

        Navigator.showOrganization(activity, ResponseCodes.ENEL_ENERGIE_SA_UNIT_ID)
    }

    fun openEnelEnergieMuntenia() {
        analytics.track(AdobeEventFactory.tapPaymentEvent(storage))

        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Payments,
                DialogInterface.OnClickListener { _, _ -> openEnelEnergieMuntenia() })
            return
        }

        Navigator.showOrganization(activity, ResponseCodes.ENEL_ENERGIE_MUNTENIA_SA_UNIT_ID)
    }

    /**
     * An inner class, so its callbacks reach the fragment's progress, fault and display methods;
     * onError goes through showFault, which hides the wheel and shows a dialog only if the
     * fragment is visible.
     */
    private inner class InitiatedPaymentDocumentTask internal constructor(
        request: EmptyRequest,
        activity: FragmentActivity?,
        session: SessionRepository,
        call: ApiOperation,
        c: Class<*>
    ) : RetryingServiceTask<GetInitiatedPaymentDocumentResponse>(activity, session, call, request, c) {

        override fun onError(fault: Fault) {
            showFault(fault)
        }

        override fun onSuccess(successValue: GetInitiatedPaymentDocumentResponse) {
            hideProgress()
            // A null list is treated like an empty one and leads to the balance request.
            if (successValue.balanceList != null && !successValue.balanceList.isEmpty()) {
                showPaymentsContent()
            } else {
                loadOnlinePaymentsList()
            }
        }
    }

    private inner class OnlinePaymentsListTask internal constructor(
        request: EmptyRequest,
        activity: FragmentActivity?,
        session: SessionRepository,
        call: ApiOperation,
        c1: Class<*>
    ) : RetryingServiceTask<OnlinePaymentsListResponse>(activity, session, call, request, c1) {

        override fun onError(fault: Fault) {
            showFault(fault)
        }

        override fun onSuccess(successValue: OnlinePaymentsListResponse) {
            hideProgress()
            // The sums map is keyed by unit id, which showBalances uses to pick the two units.
            val sums = successValue.totalSumOverUnit()
            showBalances(sums)
        }
    }

    companion object {
        private val TAG = InvoicesAndPaymentsFragment::class.java.simpleName
        var autoLoadEnabled = true
    }

    /**
     * Builds the view binding for the viewBinding delegate from the fragment's current root view.
     */
    private class BindingFactory : (Fragment) -> FragmentInvoicesAndPaymentsBinding {
        override fun invoke(fragment: Fragment) = FragmentInvoicesAndPaymentsBinding.bind(fragment.requireView())
    }
}
