/*
 * Lets the user pick invoices and a saved or new card for one organization, then starts an online
 * payment for them. On each resume it reads the organization id, builds the list adapter once and
 * loads card bindings. A successful load fills the card rows and then loads consumption-point
 * balances, which are all selected and shown with their total. The pay button checks the network
 * and the selected total, creates a payment document, opens a one-click payment order with the
 * selected binding id and leaves for the returned form URL. Every request shows progress first,
 * then either hides it or reports a fault.
 */
package app.balance

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.analytics2.ScreenViewEvent
import app.analytics2.AnalyticsScreen
import app.dialog.AlertDialogFragment
import app.navigation.Navigator
import app.payments.BaseProgressFragment
import app.payments.InvoicesAndPaymentsFragment
import app.payments.PaymentsResult
import app.session.SessionRepository
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.OnlinePaymentsTask
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.requests.PaymentOrderOpenOneClickRequest
import com.melnetro.myenel.common.service.responses.CardData
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetCardsBindsResponse
import com.melnetro.myenel.common.service.responses.PaymentOrderOpenResponse
import com.melnetro.myenel.common.utils.CollectionUtils
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import app.binding.FragmentCurrentBalanceBinding
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity

class CurrentBalanceFragment : BaseProgressFragment(R.layout.fragment_current_balance) {

    /**
     * The binding is created from the fragment's root view through BindingFactory, so it can only
     * be used while that view exists.
     */
    private val binding by viewBinding(BindingFactory())

    /**
     * Created on the first resume and reused on later ones; it is null until then, and the !! uses
     * below assume setupAdapter has run.
     */
    private var adapter: PaymentListAdapter? = null

    /**
     * Read from the "organization_id" argument on each resume. It is used both to filter cards and
     * as the id for the balance and payment-document requests.
     */
    private var organizationId: Int = 0

    /**
     * Null until ConsumptionPointsLoader delivers a result; the methods that dereference it with
     * !! must only run after that.
     */
    private var balanceData: PaymentsResult? = null

    /**
     * Runs after balances load and shows an informational dialog only when the result spans more
     * than one consumption point.
     */
    private fun showMultipleCpDialog() {
        if (balanceData!!.hasMultipleConsumptionPoints()) {
            AlertDialogFragment.createFromResource(requireContext(), R.string.payment_multiple_cp)
                .show(requireFragmentManager(), AlertDialogFragment.tag)
        }
    }

    /**
     * Second step of paying. Without a network, the retry dialog re-runs this whole method.
     * Otherwise it requests a payment document for the loaded groups; on success it passes the
     * document id and the adapter's selected card binding to startPaymentOrder.
     */
    private fun downloadInvoice() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Payments) { _, _ ->
                downloadInvoice()
            }
            return
        }

        showProgress()

        val groups = balanceData!!.getGroups()
        val organizationId = this.organizationId

        object : PaymentDocumentTask(storage, organizationId, groups) {
            override fun onSuccess(documentInfo: PaymentResult) {
                hideProgress()
                startPaymentOrder(
                    documentInfo.paymentDocumentId,
                    "http://www.provider.example",
                    adapter!!.selectedBindingId
                )
            }

            override fun onError(fault: Fault) {
                hideProgress()
                DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Payments, fault)
            }
        }.execute()
    }

    /**
     * Second load step, started from the success of loadCards. It passes the stored consumption
     * points and organization id to ConsumptionPointsLoader, which fills balanceData; the retry
     * dialog re-runs the method, including its network check.
     */
    fun loadConsumptionPoints() {
        val context = activity

        if (!NetworkUtils.isNetworkAvailable(context)) {
            DialogHelper.showRetryDialog(context, R.style.DialogTheme_Alert_Payments) { _, _ ->
                loadConsumptionPoints()
            }
        } else {
            showProgress()

            val points = storage.consumptionPoints
            val organizationId = organizationId.toLong()

            ConsumptionPointsLoader(points, this, storage, organizationId).execute()
        }
    }

    /**
     * First load step, run on every resume; on success it fills the card rows and then chains into
     * loadConsumptionPoints.
     */
    fun loadCards() {
        val context = activity

        if (!NetworkUtils.isNetworkAvailable(context)) {
            DialogHelper.showRetryDialog(context, R.style.DialogTheme_Alert_Payments) { _, _ ->
                loadCards()
            }
        } else {
            showProgress()

            val context = activity
            val storage = storage
            val operation = ApiOperation.GetCardsBinds
            val request = EmptyRequest()

            object : RetryingServiceTask<GetCardsBindsResponse>(
                context,
                storage,
                operation,
                request,
                GetCardsBindsResponse::class.java
            ) {
                override fun onSuccess(successValue: GetCardsBindsResponse) {
                    // A result that arrives while the fragment is hidden is dropped here, so on
                    // that pass the cards are not filled, progress is not hidden and the balances
                    // are not loaded.
                    if (!isVisible) return

                    hideProgress()

                    val cards = successValue.Rows
                    populateCards(cards)
                    loadConsumptionPoints()
                }

                override fun onError(fault: Fault) {
                    this@CurrentBalanceFragment.showFault(fault)
                }
            }.execute()
        }
    }

    /**
     * Final request: opens a one-click payment order for the document with the chosen binding, and
     * PaymentOrderLoader navigates to the returned form URL. The retry dialog re-calls it with the
     * same three arguments.
     */
    private fun startPaymentOrder(idPaymentDocument: Long, returnUrl: String, bindingId: String) {
        val context = activity

        if (!NetworkUtils.isNetworkAvailable(context)) {
            DialogHelper.showRetryDialog(context, R.style.DialogTheme_Alert_Payments) { _, _ ->
                startPaymentOrder(
                    idPaymentDocument,
                    returnUrl,
                    bindingId
                )
            }
            return
        }

        val request = PaymentOrderOpenOneClickRequest()
        request.idPaymentDocument = idPaymentDocument
        request.returnUrl = returnUrl
        request.bindingId = bindingId

        showProgress()

        PaymentOrderLoader(
            request, this,
            activity,
            storage,
            ApiOperation.PaymentOrderOpenOneClick,
            PaymentOrderOpenResponse::class.java
        ).execute()
    }

    /**
     * Builds the entry for paying with a card that is not yet saved; its binding id is the literal
     * "new" rather than a stored binding.
     */
    private fun buildNewCardItem(isSelected: Boolean): CardData {
        val data = CardData()
        data.bindingId = "new"
        data.cardName = getString(R.string.new_card)
        data.isSelected = isSelected
        return data
    }

    /**
     * Pay-button handler and first step of paying: a network check, then a check of the selected
     * total, then downloadInvoice.
     */
    private fun validateAndPay() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Payments) { _, _ ->
                validateAndPay()
            }
            return
        }
        // A total of exactly 0.0 means no invoice is selected; with balances not loaded there is
        // nothing to pay yet.
        val balanceData = balanceData ?: return
        if (balanceData.getSelectedTotal() == 0.0f) {
            val fault = Fault(getString(R.string.select_at_least_one_invoice))
            DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Index, fault)
        } else {
            downloadInvoice()
        }
    }

    /**
     * Clears the static auto-load flag of InvoicesAndPaymentsFragment, goes back from this screen
     * and opens the payment page for the form URL.
     */
    private fun openPaymentUrl(url: String) {
        InvoicesAndPaymentsFragment.autoLoadEnabled = false
        Navigator.goBack(activity)
        Navigator.showPayment(activity, url)
    }

    /**
     * Builds the adapter only once and reuses it on later resumes, but attaches it to the list on
     * every call; each selection change recomputes the displayed total.
     */
    private fun setupAdapter() {
        if (adapter == null) {
            adapter = PaymentListAdapter(activity).also { adapter ->
                adapter.setSelectionListener {
                    updateBalanceText()
                }
            }
        }

        binding.balancesList.setAdapter(adapter)
    }

    /**
     * If some cards match the organization, the first of them is preselected and the new-card row
     * is not; if none match, the new-card row is preselected. For example, with 3 cards of which
     * one has this organization's id, only that one appears and it is selected. A single
     * unselected "pay without saving" checkbox row is added in both cases.
     */
    private fun populateCards(cards: MutableList<CardData>) {
        val filteredCards = CollectionUtils.filter(cards) { card -> isCardForOrganization(card) }
        val newCardSelected = filteredCards.isEmpty()

        if (!newCardSelected) {
            filteredCards[0].isSelected = true
            adapter?.setCardItems(filteredCards)
        }

        buildNewCardItem(newCardSelected).let { item ->
            val items = ArrayList<CardData>()
            items.add(item)
            adapter?.setNewCardItems(items)
        }

        val payWithoutSaving = CheckableItem().apply {
            selected = false
            label = getString(R.string.pay_without_saving_cards)
        }

        ArrayList<CheckableItem>().apply { add(payWithoutSaving) }.let { items ->
            adapter?.setInvoiceItems(items)
        }
    }

    /**
     * Compares as strings: organizationId 42 matches a card whose organizationId is "42".
     */
    private fun isCardForOrganization(cardData: CardData): Boolean =
        cardData.organizationId == organizationId.toString()

    /**
     * Shows the total of the selected groups as a lei amount; the Float total is widened to Double
     * for the formatter.
     */
    private fun updateBalanceText() {
        val balance = balanceData!!.getSelectedTotal()
        binding.balanceView.totalAmount.text = CurrencyFormatter.formatWithLeiSymbol(balance.toDouble())
    }

    override fun hideProgress() {
        super.hideProgress()
        // Same guard as the base class: the content comes back whenever the view exists, so a
        // result that lands while the screen is hidden does not leave it blank.
        if (view != null) binding.contentLayout.visibility = View.VISIBLE
    }

    override fun showProgress() {
        super.showProgress()
        // The content is hidden only while the fragment is visible; hideProgress shows it again.
        if (isVisible) binding.contentLayout.visibility = View.GONE
    }

    /**
     * Hands the adapter the groups of the last loaded balances; both adapter and balanceData must
     * already be set.
     */
    private fun refreshAdapter() {
        adapter!!.setBalanceGroups(balanceData!!.getGroups())
    }

    override fun onResume() {
        super.onResume()

        // Throws ClassCastException if any activity other than MainActivity hosts this fragment.
        val parent = activity as MainActivity
        parent.setLogoVisible(false)
        parent.setBackButtonVisible(true)
        parent.setTitleRes(true, R.string.pay_online)
        parent.applyElevation()

        analytics.track(ScreenViewEvent(AnalyticsScreen.PAY.screenName))

        // Read again on each resume. Bundle.getInt yields 0 for a missing key, and the elvis gives
        // 0 when there are no arguments.
        organizationId = arguments?.getInt("organization_id") ?: 0

        setupAdapter()

        // Starts the load chain: cards first, then consumption points.
        loadCards()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.track(PageViewFactory.onlinePaymentLandingPage(storage))
        binding.balanceView.btnPay.onClick { validateAndPay() }
    }

    /**
     * Creates the binding from the fragment's root view; requireView throws if this runs when no
     * view exists.
     */
    private class BindingFactory : (Fragment) -> FragmentCurrentBalanceBinding {
        override fun invoke(fragment: Fragment): FragmentCurrentBalanceBinding {
            return FragmentCurrentBalanceBinding.bind(fragment.requireView())
        }
    }

    /**
     * Receives the balance result requested by loadConsumptionPoints and writes it into the
     * fragment.
     */
    private class ConsumptionPointsLoader(
        points: List<ConsumptionPoint>,
        private val fragment: CurrentBalanceFragment,
        session: SessionRepository,
        organizationId: Long,
    ) : OnlinePaymentsTask(session, organizationId, points) {
        override fun onResultReady(successValue: PaymentsResult) {
            fragment.balanceData = successValue

            fragment.balanceData!!.apply {
                // Every group is selected even while the fragment is hidden, so balanceData is
                // complete for later use; the UI updates below happen only while it is visible.
                // updateBalanceText runs before refreshAdapter, so the total shown reflects the
                // full selection.
                setAllSelected(true)
                if (!fragment.isVisible) return@apply
                fragment.updateBalanceText()
                fragment.hideProgress()
                fragment.showMultipleCpDialog()
                fragment.refreshAdapter()
            }
        }
    }

    /**
     * Handles the one-click order response. Progress is hidden on every success, but the fragment
     * leaves for the payment form only while it is visible.
     */
    private class PaymentOrderLoader(
        request: PaymentOrderOpenOneClickRequest, private val fragment: CurrentBalanceFragment,
        context: FragmentActivity?,
        session: SessionRepository,
        operation: ApiOperation,
        responseClass: Class<PaymentOrderOpenResponse>,
    ) : RetryingServiceTask<PaymentOrderOpenResponse>(
        context, session, operation,
        request, responseClass
    ) {
        override fun onSuccess(successValue: PaymentOrderOpenResponse) {
            fragment.hideProgress()
            if (fragment.isVisible) {
                val formUrl = successValue.formUrl
                fragment.openPaymentUrl(formUrl)
            }
        }

        override fun onError(fault: Fault) {
            fragment.showFault(fault)
        }
    }

    companion object CompanionHelper {
        /**
         * The simple class name, "CurrentBalanceFragment".
         */
        val TAG = CurrentBalanceFragment::class.java.simpleName
    }
}
