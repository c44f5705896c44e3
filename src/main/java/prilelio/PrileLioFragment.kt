/*
 * Shows a user's consumption locations in a spinner and, for the chosen one, its advance payment
 * notices in a list, with actions to view details, download a notice, pay, or change the e-mail.
 * Control starts in onViewCreated: initListViews hides everything, loadConsumptionLocations
 * fetches locations, and showLocations builds and attaches the adapters. Each spinner selection
 * stores selectedLocation and requests that location's notices, which return through
 * NoticeListTask to showNotices and showNoticeList. Tapping a notice opens a details dialog whose
 * download action, for MASTER locations only, goes through PermissionHelper to downloadNotice. The
 * event bus is registered only between onResume and onPause, and the pay button posts to it.
 */
package prilelio

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.NoticeListRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.Notice
import com.melnetro.myenel.common.service.responses.NoticeConsumptionLocation
import com.melnetro.myenel.common.service.responses.NoticeConsumptionLocationResponse
import com.melnetro.myenel.common.service.responses.NoticeListResponse
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.common.utils.DateFormatter
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.debug.onItemClick
import com.melnetro.myenel.debug.onItemSelected2
import com.melnetro.myenel.payments.Attempts
import com.melnetro.myenel.payments.DoneCallback
import com.melnetro.myenel.payments.PaymentDetailsDialog
import com.melnetro.myenel.payments.prilelio.DownloadNoticeService
import com.squareup.otto.Bus
import app.binding.NoticeBinding
import app.dialog.ConfirmModifyDialogFragment
import app.analytics2.ScreenViewEvent
import javax.inject.Inject
import app.analytics2.AnalyticsScreen
import app.session.SessionRepository
import app.common.ui.BaseBalanceFragment

class PrileLioFragment : BaseBalanceFragment(R.layout.fragment_advance_notice) {

    /**
     * Binds lazily through requireView, so it may only be read while the fragment's view exists;
     * the isVisible guards below keep the asynchronous callbacks from touching it later.
     */
    private val binding by viewBinding(FragmentBindingFactory())

    /**
     * Set by onLocationSelected and read by showNoticeList for the empty-state text and by
     * showNoticeDetails to decide whether a download is offered.
     */
    private var selectedLocation: NoticeConsumptionLocation? = null
    /**
     * Both adapters are created once by setupAdapters and stay null until locations have loaded
     * successfully.
     */
    private var locationAdapter: LocationAdapter? = null
    private var noticeAdapter: NoticeAdapter? = null

    /**
     * Injected in onAttach, so it cannot be used before the fragment is attached.
     */
    @Inject lateinit var eventBus: Bus

    private class FragmentBindingFactory : (Fragment) -> NoticeBinding {
        override fun invoke(fragment: Fragment) = NoticeBinding.bind(fragment.requireView())
    }

    /** Stops progress indicator. */
    private fun hideProgress() {
        // Async results can arrive after the fragment is hidden or its view is gone, so touching
        // the binding is skipped then.
        if (!isVisible) return

        binding.progressLayout.progressView.visibility = View.GONE
    }

    /** Displays progress indicator. */
    private fun showProgress() {
        with(binding) {
            progressLayout.progressView.visibility = View.VISIBLE
            // Hides any earlier empty-state message so it does not show under the spinner while a
            // request runs.
            emptyLayout.emptyText.visibility = View.GONE
        }
    }

    /** Create and initialize the adapters with some initial data. */
    private fun setupAdapters(locations: List<NoticeConsumptionLocation>) {
        // With no activity nothing is created, and attachAdapters would then set null adapters.
        val activity = activity ?: return

        // Only the first call uses the passed list; later calls keep the existing adapters and
        // ignore the new locations.
        if (null == locationAdapter) {
            locationAdapter = LocationAdapter(activity,
                    R.layout.spinner_consumption_point_item,
                    R.layout.spinner_consumption_point_dropdown_item,
                    locations)
        }

        if (null == noticeAdapter) {
            noticeAdapter = NoticeAdapter(activity)
        }
    }

    /** Downloads the advance payment notice. */
    fun downloadNotice(propdecId: String, idFilenet: String) {
        // Public so PermissionHelper can call it once permission is settled; with no network, the
        // retry dialog calls it again with the same ids.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Payments) {
                _, _ -> downloadNotice(propdecId, idFilenet)
            }
            return
        }
        DownloadNoticeService.start(context, propdecId, idFilenet)
    }

    /** Downloads the advance payment notices for the specified consumption location. */
    private fun requestNoticeList(consumptionLocationId: String) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Payments) {
                _, _ -> requestNoticeList(consumptionLocationId)
            }
            return
        }
        val request = NoticeListRequest()
        request.id_loccons = consumptionLocationId

        showProgress()
        // The task keeps a reference to this fragment and sends its result to showNotices or its
        // fault to showFault.
        NoticeListTask(request, this, activity, storage, ApiOperation.NoticeList, NoticeListResponse::class.java).execute()
    }

    /** Returns true if there is at least one active (non-cancelled) advance payment notice. */
    private fun hasActiveNotice(notices: List<Notice>): Boolean {
        for (notice in notices) {
            // Any status other than exactly "Anulat", including null, counts as active: statuses
            // ["Anulat", anything else] give true, while all "Anulat" or an empty list give false.
            if ("Anulat" != notice.denumire_stare) return true
        }
        return false
    }

    /** Loads a list of consumption locations for the current user. */
    private fun loadConsumptionLocations() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Payments) {
                _, _ -> loadConsumptionLocations()
            }
            return
        }
        showProgress()
        // The anonymous task passes the response to showLocations and a failure to showFault;
        // showProgress runs first, so both paths must hide the progress.
        object : LocationTask(storage) {
            override fun onSuccess(result: LocationTask.LocationTaskResult) {
                showLocations(result.response)
            }

            override fun onError(fault: Fault) {
                showFault(fault)
            }
        }.execute()
    }

    /** Displays the payment alert dialog for contract owners. */
    private fun showContractOwnerDialog() {
        // With no fragment manager, which happens once the fragment is detached, the dialog is
        // silently skipped.
        val fm = fragmentManager ?: return
        val factory = ConfirmModifyDialogFragment.factory
        val dialog = factory.create(R.layout.dialog_payment_alert_contract_owner)
        dialog.show(fm, factory.getTag())
    }

    /**
     * Adds only the result routing back to the fragment; request sending and retrying come from
     * RetryingServiceTask.
     */
    private class NoticeListTask(
            request: NoticeListRequest,
            private val fragment: PrileLioFragment,
            activity: FragmentActivity?,
            session: SessionRepository,
            call: ApiOperation,
            clazz: Class<NoticeListResponse>
    ) : RetryingServiceTask<NoticeListResponse>(activity, session, call, request, clazz) {

        override fun onSuccess(successValue: NoticeListResponse) {
            fragment.showNotices(successValue)
        }

        override fun onError(fault: Fault) {
            fragment.showFault(fault)
        }
    }

    /** Hides progress indicator and shows error message. */
    private fun showFault(fault: Fault) {
        // When not visible, both the progress and the dialog are skipped, so the progress is left
        // as it was.
        if (!isVisible) return

        hideProgress()
        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Payments, fault)
    }

    /** Displays the list of advance notices for the selected point of consumption. */
    private fun onLocationSelected(position: Int) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Payments) {
                _, _ -> onLocationSelected(position)
            }
            return
        }
        // The adapter exists here because the spinner only gets it in attachAdapters after
        // setupAdapters.
        val selected = locationAdapter!!.getItem(position) as NoticeConsumptionLocation?
        selectedLocation = selected
        selectedLocation?.let {
            // The modify-email button is shown only for "SLAVE" locations and is hidden for any
            // other type.
            binding.btnModifyEmail.visibility = if ("SLAVE" == it.gdprType)
                View.VISIBLE else View.GONE
            requestNoticeList(it.loccons_id)
        }
    }

    /** Displays the list of points of consumption in a spinner. */
    private fun showLocations(response: NoticeConsumptionLocationResponse) {
        // Calling this before the visibility check is harmless, because hideProgress runs the same
        // check itself.
        hideProgress()

        if (!isVisible) return

        binding.run {
            // With no locations the adapters are never created or attached, so no selection or
            // notice request can follow.
            if (null == response.Rows || response.Rows!!.isEmpty()) {
                btnModifyEmail.visibility = View.GONE
                locationLayout.spinnerLocation.visibility = View.GONE
                noticesHeader.headerView.visibility = View.GONE
                lvAdvanceNotices.visibility = View.GONE
                emptyLayout.emptyText.setText(R.string.no_notice_locations)
                emptyLayout.emptyText.visibility = View.VISIBLE

                return
            }

            locationLayout.spinnerLocation.visibility = View.VISIBLE
            noticesHeader.headerView.visibility = View.VISIBLE
            lvAdvanceNotices.visibility = View.VISIBLE

            // Rows is known to be non-empty here, so the assertion holds.
            setupAdapters(response.Rows!!)
            attachAdapters()
        }
    }

    /** Hides progress indicator and shows the list of advance notices for a consumption location. */
    private fun showNotices(response: NoticeListResponse?) {
        if (!isVisible) return

        hideProgress()
        // A null response is shown the same way as an empty list, with the empty-state message and
        // no pay button.
        if (null != response)
            showNoticeList(response.Rows)
        else
            showNoticeList(emptyList())
    }

    /** Attaches the adapters to the list views. */
    private fun attachAdapters() {
        binding.run {
            locationLayout.spinnerLocation.adapter = locationAdapter
            lvAdvanceNotices.adapter = noticeAdapter
        }
    }

    /** Hides all list views and adds empty header and footer views to the notices list. */
    private fun initListViews() {
        binding.run {
            btnModifyEmail.visibility = View.GONE
            locationLayout.spinnerLocation.visibility = View.GONE
            noticesHeader.headerView.visibility = View.GONE
            lvAdvanceNotices.visibility = View.GONE
            // Add empty items before the adapter is set.
            val emptyHeader = View(context)
            // The header and footer are added before any adapter is set; the header takes list
            // position 0, so every notice sits one position higher than its adapter index.
            lvAdvanceNotices.addHeaderView(emptyHeader)
            val emptyFooter = View(context)
            lvAdvanceNotices.addFooterView(emptyFooter)
        }
    }

    /** Displays the passed in list of notices. */
    private fun showNoticeList(notices: List<Notice>?) {
        // The adapter is updated even when the list is null or empty, so rows from an earlier
        // location are replaced.
        noticeAdapter!!.setNotices(notices)

        binding.run {
            if (notices.isNullOrEmpty()) {
                val location = selectedLocation
                // SLAVE locations get their own empty message; a null selection falls back to the
                // general one.
                if (null != location && "SLAVE" == location.gdprType) {
                    emptyLayout.emptyText.setText(R.string.no_notice_locations_slave)
                } else {
                    emptyLayout.emptyText.setText(R.string.no_notice_locations)
                }
                emptyLayout.emptyText.visibility = View.VISIBLE
                noticesHeader.headerView.visibility = View.GONE
                btnPay.visibility = View.GONE
            } else {
                emptyLayout.emptyText.visibility = View.GONE
                noticesHeader.headerView.visibility = View.VISIBLE

                // The pay button shows only if some notice is not cancelled; for example, two
                // notices both "Anulat" keep it hidden.
                if (hasActiveNotice(notices))
                    btnPay.visibility = View.VISIBLE
                else
                    btnPay.visibility = View.GONE
            }
        }
    }

    /** Shows detailed information about an advance notice and handles the download
     * of the notice for users with MASTER consumption locations. */
    fun showNoticeDetails(position: Int) {
        // Subtracts one for the header view: a tap on the first notice gives position 1, which is
        // adapter item 0.
        val notice = noticeAdapter?.getItem(position - 1) ?: return
        // Relies on a location having been selected, which holds because notices only load after a
        // selection; non-MASTER locations get a null callback, so their dialog offers no download
        // action.
        val callback = if ("MASTER" == selectedLocation!!.gdprType) object : DoneCallback {
            override fun onDone() {
                PermissionHelper.downloadNoticeWithPermissionCheck(this@PrileLioFragment, notice.propdec_id, notice.idFilenet)
            }
        } else null
        val title = getString(R.string.notice_details_title)
        // The arguments are placed into the string resource in this order: id, notice number, two
        // formatted dates, status and amount with the lei symbol.
        val details = getString(R.string.notice_details_message,
                notice.propdec_id,
                notice.nr_preaviz,
                DateFormatter.format(notice.propdec_data),
                DateFormatter.format(notice.data_deconectarii),
                notice.denumire_stare,
                CurrencyFormatter.formatWithLeiSymbol(notice.valoare))
        val params = PaymentDetailsDialog.Params.ParamsBuilder()
                .setTitle(title)
                .setDetails(details)
                .setButtonText(getString(R.string.download))
                .build()
        val dialog = PaymentDetailsDialog.newInstance(params, callback)
        dialog.show(childFragmentManager, PaymentDetailsDialog.getTag())
    }

    /** Starts a payment process for advance notices. */
    fun openPayment() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Payments) {
                _, _ -> openPayment()
            }
            return
        }
        // Subscribers get this only while some are registered; this fragment's own registration is
        // limited to the resumed state.
        eventBus.post(Attempts(0))
    }

    /** Displays a message indicating an action that requires a permission was denied. */
    @Suppress("UNUSED")
    fun showStoragePermissionDenied() {
        // Shows a short toast.
        Toast.makeText(activity,
                R.string.permission_write_external_storage_denied, Toast.LENGTH_SHORT).show()
    }

    /** Displays a message indicating that a permission must be granted in the Settings. */
    @Suppress("UNUSED")
    fun showStorageNeverAskAgain() {
        Toast.makeText(activity,
                R.string.permission_write_external_storage_never_ask_again, Toast.LENGTH_SHORT).show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Paired with the register call in onResume, so the fragment is registered once per
        // resume.
        eventBus.unregister(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result codes to PermissionHelper, which decides whether the pending download
        // proceeds.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
        analytics.track(ScreenViewEvent(AnalyticsScreen.ADVANCE_NOTICE.screenName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before loadConsumptionLocations so the header and footer exist before
        // attachAdapters sets the adapter.
        initListViews()
        loadConsumptionLocations()

        // Adobe analytics
        analytics.track(PageViewFactory.notificationsPage(storage))

        // Event handlers
        binding.run {
            btnModifyEmail.onClick { showContractOwnerDialog() }
            // Each selection, including choosing the same location again, starts a new notice
            // request.
            locationLayout.spinnerLocation.onItemSelected2 { position -> onLocationSelected(position) }
            lvAdvanceNotices.onItemClick { position ->
                showNoticeDetails(position)
            }
            // Paying needs network; without it the retry dialog calls openPayment again.
            btnPay.onClick { openPayment() }
        }
    }

    companion object {
        private val TAG = PrileLioFragment::class.java.simpleName
    }
}
