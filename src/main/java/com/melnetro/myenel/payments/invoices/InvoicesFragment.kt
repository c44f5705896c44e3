/*
 * Lists the invoices of one consumption point and lets the user open details for an invoice or one
 * of its annexes, then download it or go to the wallet. Picking a spinner entry stores the point,
 * posts a ConsumptionPointHolder on the Otto bus and runs an InvoicesTask. The task's success or
 * fault callback refills the adapter and switches between the loading, empty and list containers.
 * The bus is registered only between onResume and onPause. Adapters are built in onAttach so that
 * onViewCreated can bind them, and downloads take a direct path from Android 13 and go through
 * StoragePermissionHelper below it.
 */
package com.melnetro.myenel.payments.invoices

import adapter.InvoicesAdapter
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.responses.Annex
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.Invoice
import com.melnetro.myenel.common.service.responses.InvoicesResponse
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.common.utils.DateFormatter
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import app.binding.FragmentPaymentsHistoryBinding
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.debug.onItemSelected2
import com.melnetro.myenel.payments.DoneCallback
import com.melnetro.myenel.payments.PaymentDetailsDialog
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import app.dialog.ConfirmModifyDialogFragment
import app.invoice.InvoiceItem
import invoicing.InvoicesDateComparator
import invoicing.InvoicesTask
import app.navigation.Navigator
import app.analytics2.AnalyticsScreen
import app.analytics2.ScreenViewEvent
import app.common.ui.BaseBalanceFragment
import app.common.ui.ConsumptionPointAdapter
import app.common.ui.ConsumptionPointHolder
import java.util.Collections
import javax.inject.Inject

class InvoicesFragment : BaseBalanceFragment(R.layout.fragment_payments_history) {

    companion object {
        private val TAG = InvoicesFragment::class.java.simpleName
    }

    /**
     * The binding exists only while the fragment has a view, which is why callbacks that can
     * arrive late check isVisible before touching it.
     */
    private val binding: FragmentPaymentsHistoryBinding by viewBinding(FragmentPaymentsHistoryBinding::bind)

    /**
     * Filled by the application component in onAttach, so it is set before onResume registers with
     * it.
     */
    @Inject
    lateinit var eventBus: Bus
    /**
     * Built once from storage.consumptionPoints and kept in a field, so the same instance is
     * reused when the view is recreated.
     */
    private var consumptionPointAdapter: ConsumptionPointAdapter? = null
    private var invoicesAdapter: InvoicesAdapter? = null
    /**
     * Set on every spinner selection; reloadInvoices unwraps it with !!, so a point must have been
     * selected before a reload.
     */
    private var selectedConsumptionPoint: ConsumptionPoint? = null

    /**
     * Task results can arrive after the fragment stopped being visible; the guard skips the view
     * update in that case.
     */
    private fun hideLoading() {
        if (isVisible) {
            binding.layoutLoading.loadingContainer.setVisibility(View.GONE)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
        // The adapters are created here, before onViewCreated, because setupViews hands them to
        // the spinner and the RecyclerView.
        initAdapters()
    }

    private fun showLoading() {
        if (isVisible) {
            binding.layoutLoading.loadingContainer.setVisibility(View.VISIBLE)
            binding.layoutEmpty.emptyContainer.setVisibility(View.GONE)
        }
    }

    private fun initAdapters() {
        // The null checks keep existing adapters across repeated attach calls; the point list is
        // read from storage only when the adapter is first built.
        if (consumptionPointAdapter == null) {
            val consumptionPoints = storage.consumptionPoints
            consumptionPointAdapter = ConsumptionPointAdapter(
                requireContext(),
                R.layout.spinner_consumption_point_item,
                R.layout.spinner_consumption_point_dropdown_item,
                consumptionPoints
            )
        }
        if (invoicesAdapter == null) {
            invoicesAdapter = InvoicesAdapter()
        }
    }

    /**
     * Hides any earlier error, then either offers a retry dialog that calls this method again with
     * the same id, or shows the loader and starts the task.
     */
    private fun loadInvoices(idConsumptionLocation: String) {
        binding.layoutError.errorContainer.visibility = View.GONE
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Payments
            ) { _, _ -> loadInvoices(idConsumptionLocation) }
            return
        }
        showLoading()
        // An anonymous InvoicesTask routes a fault to showFault and a response to
        // onInvoicesLoaded; both check isVisible before updating views.
        object : InvoicesTask(storage) {
            override fun onError(fault: Fault) {
                showFault(fault)
            }

            override fun onSuccess(response: InvoicesResponse) {
                onInvoicesLoaded(response)
            }
        }.execute(idConsumptionLocation)
    }

    /**
     * Handles three cases. An FE invoice with an empty idFilenet gets the unavailable text, no
     * button and a null callback. An FE invoice with idFilenet gets the annex number and a
     * Download button. Any other invoice gets the number, the electronic-invoice message and an
     * Activate button, whose callback ends in handleAnnexDownload's wallet branch.
     */
    private fun showInvoiceDetailsDialog(invoice: Invoice, annex: Annex) {
        val callback = if (invoice.FE && TextUtils.isEmpty(invoice.idFilenet)) {
            null
        } else {
            object : DoneCallback {
                override fun onDone() {
                    handleAnnexDownload(invoice, annex)
                }
            }
        }
        val details: String
        var buttonText: String? = null
        if (invoice.FE) {
            if (TextUtils.isEmpty(invoice.idFilenet)) {
                details = getString(R.string.invoice_details_unavailable)
            } else {
                details = "Nr: ${annex.invoiceNumber}"
                buttonText = getString(R.string.download)
            }
        } else {
            // trimIndent strips the shared indentation, leaving the annex number, a blank line,
            // then the message.
            details = """
                ${annex.invoiceNumber}
                
                ${getString(R.string.invoice_details_message_electronic_invoice)}
                """.trimIndent()

            buttonText = getString(R.string.activate)
        }
        val params = PaymentDetailsDialog.Params.ParamsBuilder()
            .setTitle("Factură Acme Energy")
            .setDetails(details)
            .setButtonText(buttonText)
            .build()
        val dialog = PaymentDetailsDialog.newInstance(params, callback)
        dialog.show(childFragmentManager, PaymentDetailsDialog.getTag())
    }

    /**
     * For FE invoices on API 33 (TIRAMISU) and up the download starts directly with idInvoiceBill
     * and idFilenet; below that the helper's handlePermissionR is called with the same values.
     * Non-FE invoices open the wallet instead.
     */
    private fun handleInvoiceDownload(invoice: Invoice) {
        if (invoice.FE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                downloadRegularInvoice(invoice.idInvoiceBill, invoice.idFilenet)
            } else {
                StoragePermissionHelper.handlePermissionR(
                    this@InvoicesFragment,
                    invoice.idInvoiceBill,
                    invoice.idFilenet
                )
            }
        } else {
            Navigator.showWallet(requireActivity())
        }
    }

    /**
     * Works like handleInvoiceDownload but passes the annex's invoiceNumber and link, and uses
     * handlePermissionP below API 33.
     */
    private fun handleAnnexDownload(invoice: Invoice, annex: Annex) {
        if (invoice.FE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                downloadInvoice(annex.invoiceNumber, annex.link)
            } else {
                StoragePermissionHelper.handlePermissionP(
                    this@InvoicesFragment,
                    annex.invoiceNumber,
                    annex.link
                )
            }
        } else {
            Navigator.showWallet(requireActivity())
        }
    }

    private fun showContractOwnerDialog() {
        // Uses the parent fragmentManager and does nothing when it is null.
        fragmentManager?.run {
            ConfirmModifyDialogFragment.factory
                .create(R.layout.dialog_payment_alert_contract_owner)
                .show(this, ConfirmModifyDialogFragment.factory.getTag())
        }
    }

    /**
     * Clears the list, which also shows the empty state, before showing the error dialog for the
     * fault.
     */
    private fun showFault(fault: Fault) {
        if (isVisible) {
            hideLoading()
            showInvoices(emptyList())
            DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Payments, fault)
        }
    }

    /**
     * Reads the point at the spinner position. Storage id and index are updated only when the
     * stored id is a different object reference. The !! on gdprType means the adapter must return
     * a point for every position.
     */
    private fun onConsumptionPointSelected(position: Int) {
        val consumptionPoint = consumptionPointAdapter!!.getItem(position)
        selectedConsumptionPoint = consumptionPoint
        if (consumptionPoint != null && storage.consumptionId !== consumptionPoint.idConsumptionLocation) {
            storage.consumptionId = consumptionPoint.idConsumptionLocation
            storage.consumptionIndex = position
        }
        // The modify e-mail button is only shown for SLAVE consumption points
        binding.btnModifyEmail.visibility =
            if (consumptionPoint!!.gdprType == "SLAVE") View.VISIBLE else View.GONE

        val consumptionPointHolder =  ConsumptionPointHolder()
        // supplyKind carries the spinner position; onLocationChanged uses it as the index to
        // select.
        consumptionPointHolder.supplyKind = position
        consumptionPointHolder.consumptionPoint = consumptionPoint

        // This fragment is registered too, so it receives its own post, which onLocationChanged
        // ignores because the point equals selectedConsumptionPoint.
        eventBus.post(consumptionPointHolder)
        reloadInvoices()
    }

    private fun reloadInvoices() {
        loadInvoices(selectedConsumptionPoint!!.idConsumptionLocation)
    }

    /**
     * A null response is shown the same way as an empty list.
     */
    private fun onInvoicesLoaded(response: InvoicesResponse?) {
        if (isVisible) {
            hideLoading()
            if (response != null) {
                showInvoices(response.invoices)
            } else {
                showInvoices(emptyList())
            }
        }
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        binding.recyclerInvoices.setLayoutManager(layoutManager)

        val dividerItemDecoration = DividerItemDecoration(
            context,
            layoutManager.getOrientation()
        )
        binding.recyclerInvoices.addItemDecoration(dividerItemDecoration)
    }

    /**
     * Empties the adapter, sorts the given list in place with InvoicesDateComparator, wraps each
     * invoice in an InvoiceItem with the two detail handlers, then notifies once.
     */
    private fun showInvoices(invoices: List<Invoice>) {
        invoicesAdapter?.clear()
        Collections.sort(invoices, InvoicesDateComparator())
        for (invoice in invoices) {
            val invoiceItem = InvoiceItem(
                invoice,
                { invoice -> showInvoiceDetails(invoice) },
                { invoice, annex -> showInvoiceDetailsDialog(invoice, annex) },
            )
            invoicesAdapter?.add(invoiceItem)
        }
        invoicesAdapter?.notifyDataSetChanged()

        // The footer string is parsed as compact HTML, and LinkMovementMethod makes its links
        // clickable.
        binding.textFooter.text = HtmlCompat
            .fromHtml(
                getString(R.string.invoices_footer_info),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        binding.textFooter.movementMethod = LinkMovementMethod.getInstance()
        // With no invoices, for example after a fault, only the empty container is shown;
        // otherwise only the list container is shown.
        if (invoices.isEmpty()) {
            binding.layoutEmpty.emptyContainer.visibility = View.VISIBLE
            binding.invoicesContainer.visibility = View.GONE
        } else {
            binding.layoutEmpty.emptyContainer.visibility = View.GONE
            binding.invoicesContainer.visibility = View.VISIBLE
        }
    }

    /**
     * Uses the same three-way split as showInvoiceDetailsDialog, but formats the full invoice. The
     * values are bill, bill id, payment code, issue and due dates, notes, kWh, and both amounts
     * with the lei symbol. A non-FE invoice also gets the electronic-invoice message appended
     * after a blank line.
     */
    fun showInvoiceDetails(invoice: Invoice) {
        val callback = if (invoice.FE && TextUtils.isEmpty(invoice.idFilenet)) {
            null
        } else {
            object : DoneCallback {
                override fun onDone() {
                    handleInvoiceDownload(invoice)
                }
            }
        }
        val title = getString(R.string.invoice_details_title)
        val details: String
        var buttonText: String? = null
        if (invoice.FE) {
            if (TextUtils.isEmpty(invoice.idFilenet)) {
                details = getString(R.string.invoice_details_unavailable)
            } else {
                details = getString(R.string.invoice_details_message,
                    invoice.bill,
                    invoice.idInvoiceBill,
                    invoice.paymentCode,
                    DateFormatter.format(invoice.date),
                    DateFormatter.format(invoice.maturity),
                    invoice.notes,
                    invoice.kwh,
                    CurrencyFormatter.formatWithLeiSymbol(invoice.currentAmount),
                    CurrencyFormatter.formatWithLeiSymbol(invoice.amount)
                )
                buttonText = getString(R.string.download)
            }
        } else {
            details = getString(R.string.invoice_details_message,
                invoice.bill,
                invoice.idInvoiceBill,
                invoice.paymentCode,
                DateFormatter.format(invoice.date),
                DateFormatter.format(invoice.maturity),
                invoice.notes,
                invoice.kwh,
                CurrencyFormatter.formatWithLeiSymbol(invoice.currentAmount),
                CurrencyFormatter.formatWithLeiSymbol(invoice.amount)
            ) + "\n\n" + getString(R.string.invoice_details_message_electronic_invoice)

            buttonText = getString(R.string.activate)
        }
        val params = PaymentDetailsDialog.Params.ParamsBuilder()
            .setTitle(title)
            .setDetails(details)
            .setButtonText(buttonText)
            .build()
        val dialog = PaymentDetailsDialog.newInstance(params, callback)
        dialog.show(childFragmentManager, PaymentDetailsDialog.getTag())
    }

    // region setup views
    protected fun setupViews() {
        // No load starts here. Loading begins only from the spinner selection listener attached in
        // onViewCreated or from the error layout's OK button.
        binding.layoutLocation.spinnerLocation.adapter = consumptionPointAdapter
        // Restores the point index kept in storage by onConsumptionPointSelected.
        binding.layoutLocation.spinnerLocation.setSelection(storage.consumptionIndex)
        binding.recyclerInvoices.adapter = invoicesAdapter
    }

    // endregion
    fun downloadInvoice(invoiceNumber: String?, idFilenet: String?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Index
            ) { _, _ -> downloadInvoice(invoiceNumber, idFilenet) }
            return
        }
        DownloadInvoiceXService.start(requireContext(), invoiceNumber!!, idFilenet!!)
    }

    fun downloadRegularInvoice(invoiceNumber: String?, idFilenet: String?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Index
            ) { _, _ -> downloadRegularInvoice(invoiceNumber, idFilenet) }
            return
        }
        // Unlike downloadInvoice, this passes the nullable arguments and the context straight to
        // the service.
        DownloadRegularInvoiceService.start(context, invoiceNumber, idFilenet)
    }

    /**
     * The RecyclerView gets its layout manager and divider before setupViews attaches the
     * adapters. Click and selection listeners are wired last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupViews()
        analytics.track(PageViewFactory.invoiceListPage(storage))
        // The OK button reloads through reloadInvoices, which needs selectedConsumptionPoint to be
        // set.
        binding.layoutError.btnOk.onClick { reloadInvoices() }
        binding.btnModifyEmail.onClick { showContractOwnerDialog() }
        binding.layoutLocation.spinnerLocation.onItemSelected2 { position ->
            onConsumptionPointSelected(position)
        }
    }

    /**
     * Short toast shown when write-storage permission is denied.
     */
    fun onWriteStoragePermissionDenied() {
        Toast.makeText(
            activity,
            R.string.permission_write_external_storage_denied,
            Toast.LENGTH_SHORT
        ).show()
    }

    /**
     * Short toast shown when the permission is denied and the system will no longer prompt.
     */
    fun onWriteStoragePermissionNeverAskAgain() {
        Toast.makeText(
            activity,
            R.string.permission_write_external_storage_never_ask_again,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the request code and grant results to StoragePermissionHelper along with this
        // fragment.
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        // Events posted while the fragment is paused are not delivered to it, because it is
        // unregistered in onPause.
        eventBus.register(this)
        analytics.track(ScreenViewEvent(AnalyticsScreen.PAYMENTS_HISTORY.screenName))
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    /**
     * Compares with equals against the current selection. Only a different point moves the
     * spinner, to the position stored in supplyKind, so this fragment's own posts do not select
     * again.
     */
    @Subscribe
    fun onLocationChanged(event: ConsumptionPointHolder) {
        val selectedConsumptionPoint = event.consumptionPoint
        if ((selectedConsumptionPoint != this.selectedConsumptionPoint)) {
            binding.layoutLocation.spinnerLocation.setSelection(event.supplyKind)
        }
    }
}
