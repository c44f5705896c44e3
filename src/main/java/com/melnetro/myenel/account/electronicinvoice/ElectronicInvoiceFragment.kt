package com.melnetro.myenel.account.electronicinvoice

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.PromotionsService
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.ElectronicInvoiceToggleRequest
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.requests.RegisterGDPRContestRequest
import com.melnetro.myenel.common.service.responses.ElectronicInvoice
import com.melnetro.myenel.common.service.responses.ElectronicInvoiceResponse
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.Promotion
import com.melnetro.myenel.common.utils.AccountTextUtils
import com.melnetro.myenel.common.utils.AppConstants
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.config.FeatureFlags
import app.binding.FragmentManageElectronicInvoiceBinding
import com.melnetro.myenel.main.MainActivity
import app.common.ui.BaseBalanceFragment
import app.dialog.AlertDialogFragment
import app.navigation.Navigator
import app.analytics2.AnalyticsScreen
import app.session.SessionRepository
import app.analytics2.ScreenViewEvent
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ElectronicInvoiceFragment : BaseBalanceFragment(R.layout.fragment_manage_electronic_invoice) {

    companion object {
        val tag: String = ElectronicInvoiceFragment::class.java.simpleName
    }

    private val binding by viewBinding(FragmentManageElectronicInvoiceBinding::bind)

    private var promotionsService: PromotionsService? = null

    private var selectedIndex = 0

    var fault: Fault? = null
        private set

    // Guards the switch listeners against the changes made from code (3 = list refresh, 1/2 = the other switch)
    private var toggleState = 0

    /**
     * Remembers which master switch the user last touched (1 invoice, 2 SMS); sendInvoiceToggle
     * reads it when both flags are off.
     */
    private var lastToggledSwitch = 0

    private var adapter: ElectronicInvoiceAdapter? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
        initAdapter(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(AppConstants.webUrl + "/content/dam/mobile/")
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        // Promotions use their own Retrofit client with Gson, separate from the toggle and list
        // tasks.
        promotionsService = retrofit.create(PromotionsService::class.java)
    }

    override fun onResume() {
        super.onResume()
        val mainActivity = activity as? MainActivity ?: return

        mainActivity.setLogoVisible(false)
        mainActivity.setBackButtonVisible(true)
        mainActivity.setTitleRes(true, R.string.electronic_bill_title)
        mainActivity.applyStatusBarStyle(resources.getColor(R.color.account), resources.getColor(R.color.accountDark))

        analytics.track(ScreenViewEvent(AnalyticsScreen.CONSUMPTION_LOCATIONS.screenName))
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val list = binding.invoicesList
        list.destroyDrawingCache()

        binding.switchesLayout.smsSwitch.setOnCheckedChangeListener{ buttonView, isChecked ->
            onCfeSwitchChanged(buttonView, isChecked)
        }

        binding.switchesLayout.invoiceSwitch.setOnCheckedChangeListener{ buttonView, isChecked ->
            onFsmsSwitchChanged(buttonView, isChecked)
        }

        binding.switchesLayout.smsSwitch.isEnabled = true
        bindAdapter()
        loadInvoices()

        analytics.track(PageViewFactory.electronicInvoicePage(storage))
    }

    private fun bindAdapter() {
        binding.invoicesList.adapter = adapter
    }


    private fun onPhoneDialogPositive(activity: FragmentActivity, dialog: DialogInterface, which: Int) {
        Navigator.showProfile(activity)
    }


    private fun onPhoneDialogPositiveAlt(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }


    private fun showCfeOffDialog(isCfeOffAttempt: Boolean, titleId: Int, captionId: Int) {
        val dialog = ElectronicInvoiceAgreementDialog.newInstance(titleId, captionId)
        dialog.listener = object : ElectronicInvoiceAgreementDialog.AgreementListener {
            override fun onAccept() {
                showProgress()
                if (isVisible) {
                    // Nothing is sent when the list is empty; the walk starts at index 0
                    // otherwise.
                    if (adapter?.count == 0) {
                        return
                    }
                    selectedIndex = 0
                    fault = null
                    sendInvoiceToggle(adapter?.getItem(selectedIndex) as ElectronicInvoice, isCfeOffAttempt, false, null)
                    adapter?.notifyDataSetChanged()
                }
            }

            override fun onDecline() {
                adapter?.notifyDataSetChanged()
            }
        }
        // Not cancelable, so the user must accept or decline; declining redraws rows to undo the
        // switch position.
        dialog.isCancelable = false
        dialog.show(parentFragmentManager, ElectronicInvoiceAgreementDialog.getTag())
    }


    private fun onFsmsSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val switchTextResId = if (isChecked) {
            R.string.activate_electronic_invoice_agreement_title
        } else {
            R.string.deactivate_electronic_invoice_agreement_title
        }
        val agreementTextResId = if (isChecked) {
            R.string.activate_electronic_invoice_agreement_content
        } else {
            R.string.deactivate_electronic_invoice_agreement_content
        }

        // States 3 (list refresh) and 2 (the SMS switch just unchecked this one from code) mean
        // the change came from code, so the guard is cleared and nothing is sent.
        if (toggleState == 3 || toggleState == 2) {
            toggleState = 0
        } else {
            toggleState = 1
            lastToggledSwitch = 1
            // Unchecking the other switch re-enters onCfeSwitchChanged; toggleState 1 makes that
            // call only reset the guard to 0.
            binding.switchesLayout.smsSwitch.isChecked = false
            toggleState = 0
            showCfeOffDialog(binding.switchesLayout.invoiceSwitch.isChecked, switchTextResId, agreementTextResId)
        }
    }


    private fun onCfeSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val switchTextResId = if (isChecked) {
            R.string.activate_electronic_invoice_agreement_title
        } else {
            R.string.deactivate_electronic_invoice_agreement_title
        }
        val agreementTextResId = if (isChecked) {
            R.string.activate_electronic_invoice_agreement_content
        } else {
            R.string.deactivate_electronic_invoice_agreement_content_for_sms
        }
        // Mirror of onFsmsSwitchChanged: 3 or 1 means this change was made from code, not by the
        // user.
        if (toggleState == 3 || toggleState == 1) {
            toggleState = 0
        } else {
            toggleState = 2
            lastToggledSwitch = 2
            // Re-enters onFsmsSwitchChanged with toggleState 2, so that listener only resets the
            // guard.
            binding.switchesLayout.invoiceSwitch.isChecked = false
            toggleState = 0
            showFsmsDialog(binding.switchesLayout.smsSwitch.isChecked, switchTextResId, agreementTextResId)
        }
    }


    private fun showFsmsDialog(isFsms: Boolean, titleId: Int, captionId: Int) {
        val client = storage.infoClient
        val phone = client?.phone
        // The agreement dialog below is shown whether or not the add-phone dialog was opened.
        if (phone == null || phone.isNullOrEmpty()) {
            val activity = activity
            if (activity != null) {
                AlertDialogFragment.factory.createFromResources(
                        activity,
                        R.layout.dialog_alert_cancel,
                        R.string.add_phone_number_dialog_message,
                        { dialog, which -> onPhoneDialogPositive(activity, dialog, which) },
                        { dialog, which -> onPhoneDialogPositiveAlt(dialog, which) })
                        .show(childFragmentManager, AlertDialogFragment.factory.tag)
            }
        }
        val dialog = ElectronicInvoiceAgreementDialog.newInstance(titleId, captionId)
        dialog.listener = object : ElectronicInvoiceAgreementDialog.AgreementListener {
            override fun onAccept() {
                if ((adapter?.count ?: 0) == 0) {
                    return
                }
                showProgress()
                // The walk always restarts from the first invoice.
                selectedIndex = 0
                fault = null
                sendInvoiceToggle(adapter?.getItem(selectedIndex) as ElectronicInvoice, false, isFsms, null)
                if (isVisible) {
                    adapter?.notifyDataSetChanged()
                }
            }

            override fun onDecline() {
                adapter?.notifyDataSetChanged()
            }
        }
        dialog.isCancelable = false
        dialog.show(parentFragmentManager, ElectronicInvoiceAgreementDialog.getTag())
    }


    private fun initAdapter(activity: Activity?) {
        adapter = ElectronicInvoiceAdapter(activity) { position, isCfeOn, isFsmsOn ->
            onItemToggled(position, isCfeOn, isFsmsOn)
        }
    }


    private fun onItemToggled(position: Int, isCfeOn: Boolean, isFsmsOn: Boolean) {
        onItemSwitched(position, isCfeOn, isFsmsOn)
    }


    private fun showProgress() {
        if (!isVisible) return
        // The empty placeholder is hidden while loading so both do not show at once.
        binding.progressLayout.container.visibility = View.VISIBLE
        binding.emptyLayout.container.visibility = View.GONE
    }


    private fun hideProgress() {
        if (!isVisible) return
        binding.progressLayout.container.visibility = View.GONE
    }


    private fun showListFault(fault: Fault) {
        if (!isVisible) return
        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
        hideProgress()
    }


    private fun showToggleWalkResult() {
        val err = fault
        if (err != null) {
            showToggleFault(err)
        } else {
            showSavedMessage()
        }
    }


    private fun showToggleFault(fault: Fault) {
        // Progress is hidden before the visibility check; the list is redrawn so switches return
        // to the stored invoice flags.
        hideProgress()
        if (!isVisible) return
        adapter?.notifyDataSetChanged()
        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
    }


    /**
     * all stays true only if every invoice has CFE on; an empty list leaves it true, so the master
     * switch ends up checked.
     */
    private fun checkAllCfeEnabled(all: AtomicBoolean, electronicInvoice: ElectronicInvoice) {
        if (!electronicInvoice.CFE_enabled) {
            all.set(false)
        } else {
            // SMS switch is disabled per CFE-enabled invoice, but checkUncheckedFsms runs
            // afterwards and re-enables it if any invoice has editable SMS.
            binding.switchesLayout.smsSwitch.isEnabled = false
        }
    }


    /**
     * Any invoice with editable SMS turns the SMS switch back on, overriding what
     * checkAllCfeEnabled set.
     */
    private fun checkUncheckedFsms(uncheckedInvoice: AtomicBoolean, electronicInvoice: ElectronicInvoice) {
        if (electronicInvoice.FSMS_editabil) {
            binding.switchesLayout.smsSwitch.isEnabled = true
            uncheckedInvoice.set(true)
        }
    }


    private fun setInvoices(list: MutableList<ElectronicInvoice>) {
        val all = AtomicBoolean(true)
        binding.switchesLayout.smsSwitch.isEnabled = true
        val uncheckedInvoice = AtomicBoolean(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Sorting by location id, deriving the master switch and re-enabling the SMS switch
            // happen only from Android N up; below that the list keeps server order and neither
            // switch is touched here.
            list.sortWith { o1, o2 -> (o1.idConsumptionLocation - o2.idConsumptionLocation).toInt() }
            list.forEach { checkAllCfeEnabled(all, it) }
            // Setting the master switch from code fires onFsmsSwitchChanged; state 3 makes that
            // listener reset to 0 instead of opening the agreement dialog.
            toggleState = 3
            binding.switchesLayout.invoiceSwitch.isChecked = all.get()
            list.forEach { checkUncheckedFsms(uncheckedInvoice, it) }
        }
        adapter?.setInvoices(list)

        // Cleared after the adapter is filled so later user changes to the switches are handled
        // again.
        toggleState = 0

        if (list.isEmpty()) {
            binding.emptyLayout.container.visibility = View.VISIBLE
        } else {
            binding.emptyLayout.container.visibility = View.GONE

            updateListChecks(list)
        }
    }


    private fun updateListChecks(list: List<ElectronicInvoice>) {
        val size = list.size
        // Row checked state mirrors each invoice's CFE flag by position, so it must run after the
        // adapter gets the same list.
        for (i in 0 until size) {
            val invoice = list[i]
            binding.invoicesList.setItemChecked(i, invoice.CFE_enabled)
        }
    }


    private fun showToggleDialog(position: Int, isCfeOn: Boolean, isFsmsOn: Boolean) {
        val invoice = adapter?.getItem(position) as ElectronicInvoice

        @StringRes var title = 0
        @StringRes var caption = 0
        val switchTextResId: Int
        @StringRes val agreementTextResId: Int
        // When both options changed, the SMS block below overwrites title and caption, so SMS
        // texts win.
        if (invoice.CFE_enabled != isCfeOn) {
            switchTextResId = if (isCfeOn) {
                R.string.activate_electronic_invoice_agreement_title
            } else {
                R.string.deactivate_electronic_invoice_agreement_title
            }
            agreementTextResId = if (isCfeOn) {
                R.string.activate_electronic_invoice_agreement_content
            } else {
                R.string.deactivate_electronic_invoice_agreement_content
            }
            title = switchTextResId
            caption = agreementTextResId
        }
        if (invoice.FSMS_enabled != isFsmsOn) {
            caption = if (isFsmsOn) {
                R.string.activate_electronic_invoice_agreement_content
            } else {
                R.string.deactivate_electronic_invoice_agreement_content_for_sms
            }
            title = if (isFsmsOn) {
                R.string.activate_electronic_invoice_agreement_title
            } else {
                R.string.deactivate_electronic_invoice_agreement_title
            }
        }

        // True only when CFE is being turned off and SMS on at the same time.
        val isFsmsToggle = !isCfeOn && isFsmsOn

        val dialog = ElectronicInvoiceAgreementDialog.newInstance(title, caption)
        dialog.listener = object : ElectronicInvoiceAgreementDialog.AgreementListener {
            override fun onAccept() {
                toggleElectronicInvoice(invoice, isCfeOn, isFsmsToggle)
            }

            override fun onDecline() {
                adapter?.notifyDataSetChanged()
            }
        }

        dialog.isCancelable = false
        dialog.show(parentFragmentManager, ElectronicInvoiceAgreementDialog.getTag())
    }


    private fun showInvoiceList(response: ElectronicInvoiceResponse?) {
        hideProgress()
        if (!isVisible) return

        if (response != null) {
            val invoices = response.electronicInvoices
            setInvoices(invoices)
        } else {
            // A null response is shown as an empty list.
            setInvoices(ArrayList())
        }
    }


    private fun showPromotion(invoice: ElectronicInvoice, promotion: Promotion?) {
        if (promotion == null) return

        val title = promotion.title
        val description = promotion.description

        val dialog = PromotionDetailsDialog.newInstance(
            title,
            description,
            object : PromotionDetailsDialog.PromotionListener {
                // Agreeing sends accept=true and disagreeing sends accept=false to the contest
                // request.
                override fun onAgree() {
                    registerGdprContest(invoice, promotion, true)
                }

                override fun onDisagree() {
                    registerGdprContest(invoice, promotion, false)
                }
            })
        dialog.show(parentFragmentManager, PromotionDetailsDialog.getTag())
    }


    private fun showSavedMessage() {
        if (!isVisible) return
        hideProgress()
        Toast.makeText(context, R.string.options_saved_successfully, Toast.LENGTH_SHORT).show()
    }


    private fun showErrorAndEmpty(fault: Fault) {
        if (!isVisible) return
        hideProgress()
        // On a list error the screen is reset to the empty state before the error dialog.
        setInvoices(ArrayList())
        DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
    }


    private fun loadPromotion(invoice: ElectronicInvoice) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> loadPromotion(invoice) }
            return
        }
        showProgress()

        // The feature flag picks between the live and the test promotion endpoint.
        val call = if (FeatureFlags.INSTANCE.isEnabled) promotionsService!!.getPromotion()!! else promotionsService!!.getPromotionTest()!!
        call.enqueue(object : Callback<Promotion> {
            override fun onResponse(call: Call<Promotion>, response: Response<Promotion>) {
                hideProgress()
                // A non-successful response or a null body shows nothing; only the overlay is
                // hidden.
                if (response.isSuccessful) {
                    showPromotion(invoice, response.body())
                }
            }

            override fun onFailure(call: Call<Promotion>, t: Throwable) {
                hideProgress()
            }
        })
    }


    private fun loadInvoices() {
        try {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                DialogHelper.showRetryDialog(
                    activity,
                    R.style.DialogTheme_Alert_Account
                ) { _, _ -> loadInvoices() }
                return
            }
            showProgress()
            val request = EmptyRequest()
            // get() waits for the task to finish; any exception from it is dropped and the screen
            // keeps its current state.
            ElectronicInvoiceListCallback(
                request, this, activity, storage, ApiOperation.ElectronicInvoiceList, ElectronicInvoiceResponse::class.java
            )
                .execute()
                .get()
        } catch (e: Exception) {
        }
    }

    /**
     * Walks the adapter list using selectedIndex as a cursor: each request's callback advances to
     * the next invoice until the index reaches the adapter count, then reloads the list. toggleOp
     * null starts a step, "ENABLE" marks the second request after CfeEnableCallback succeeded,
     * "DISABLE" keeps the requested flags in the first request.
     */
    private fun sendInvoiceToggle(invoice: ElectronicInvoice, enableCfe: Boolean, enableFsms: Boolean, toggleOp: String?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> sendInvoiceToggle(invoice, enableCfe, enableFsms, toggleOp) }
            return
        }

        val cfeActive = invoice.CFE_enabled
        // An invoice that already has CFE on is skipped without a request when CFE is being
        // enabled, or when SMS is being enabled and is already on; the call recurses straight to
        // the next index.
        if (cfeActive && (enableCfe || (enableFsms && invoice.FSMS_enabled))) {
            // selectedIndex is incremented before recursing, so each invoice is visited once and
            // the walk ends when it equals the adapter count.
            if (selectedIndex < (adapter?.count ?: 0)) {
                val targetInvoice = adapter?.getItem(selectedIndex) as ElectronicInvoice
                selectedIndex++
                sendInvoiceToggle(targetInvoice, enableCfe, enableFsms, null)
            } else {
                showToggleWalkResult()
                loadInvoices()
                adapter?.notifyDataSetChanged()
            }
        } else {
            if ("ENABLE" == toggleOp) {
                val request = ElectronicInvoiceToggleRequest()
                request.idConsumptionLocation = invoice.idConsumptionLocation
                request.CFE = enableCfe
                request.FSMS = enableFsms

                CfeDisableCallback(
                    request,
                    invoice,
                    fragment = this,
                    enableCfe,
                    enableFsms,
                    activity,
                    storage,
                    ApiOperation.ElectronicInvoiceToggle,
                    Void::class.java
                )
                    .execute()
            } else {
                showProgress()

                // With SMS requested on an invoice that has CFE on, a first request is sent (both
                // flags off unless toggleOp is "DISABLE"), and CfeEnableCallback follows up with
                // the requested flags.
                if ((enableFsms && invoice.CFE_enabled)) {
                    val request = ElectronicInvoiceToggleRequest()
                    request.idConsumptionLocation = invoice.idConsumptionLocation
                    if ("DISABLE" == toggleOp) {
                        request.CFE = enableCfe
                        request.FSMS = enableFsms
                    } else {
                        request.CFE = false
                        request.FSMS = false
                    }

                    CfeEnableCallback(
                        request,
                        fragment = this,
                        invoice,
                        enableCfe,
                        enableFsms,
                        activity,
                        storage,
                        ApiOperation.ElectronicInvoiceToggle,
                        Void::class.java
                    )
                        .execute()
                } else {
                    val request = ElectronicInvoiceToggleRequest()
                    request.idConsumptionLocation = invoice.idConsumptionLocation
                    // When the SMS switch was the last one touched and both flags are off, the
                    // invoice keeps its current CFE value, so turning SMS off leaves CFE as it
                    // was.
                    if (!enableFsms && !enableCfe && lastToggledSwitch == 2) {
                        request.CFE = invoice.CFE_enabled
                    } else {
                        request.CFE = enableCfe
                    }
                    request.FSMS = enableFsms

                    FsmsRetryCallback(request, fragment = this, enableCfe, enableFsms, activity, storage, ApiOperation.ElectronicInvoiceToggle, Void::class.java)
                        .execute()
                }
            }
        }
    }


    private fun onToggleConfirmed(invoice: ElectronicInvoice, enableCfe: Boolean, enableFsms: Boolean) {
        toggleElectronicInvoice(invoice, enableCfe, enableFsms)
    }


    private fun registerGdprContest(invoice: ElectronicInvoice, promotion: Promotion, accept: Boolean) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> onGdprContestConfirmed(invoice, promotion, accept) }
            return
        }
        showProgress()
        val request = RegisterGDPRContestRequest()
        request.accept = accept
        request.cod_client = invoice.clientCode
        request.eneltel = invoice.eneltel
        request.concmark_id = promotion.id

        RegisterGdprContestCallback(request, fragment = this, activity, storage, ApiOperation.RegisterGDPRContest, Void::class.java)
                .execute()
    }


    private fun onGdprContestConfirmed(invoice: ElectronicInvoice, promotion: Promotion, accept: Boolean) {
        registerGdprContest(invoice, promotion, accept)
    }


    private fun toggleElectronicInvoice(invoice: ElectronicInvoice, enableCfe: Boolean, enableFsms: Boolean) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { _, _ -> onToggleConfirmed(invoice, enableCfe, enableFsms) }
            return
        }
        showProgress()
        val request = ElectronicInvoiceToggleRequest()
        request.idConsumptionLocation = invoice.idConsumptionLocation
        request.CFE = enableCfe
        request.FSMS = enableFsms

        ElectronicInvoiceToggleCallback(
            request,
            fragment = this,
            invoice,
            enableCfe,
            enableFsms,
            activity,
            storage,
            ApiOperation.ElectronicInvoiceToggle,
            Void::class.java
        )
            .execute()
    }


    private fun onItemSwitched(position: Int, isCfeOn: Boolean, isFsmsOn: Boolean) {
        val invoice = adapter?.getItem(position) as ElectronicInvoice

        val client = storage.infoClient
        val phone = client?.phone
        val isPhoneAbsent = phone.isNullOrEmpty()

        // The add-phone prompt replaces the agreement dialog only when SMS is being switched on
        // and no phone is stored.
        if (isFsmsOn && isPhoneAbsent && invoice.FSMS_enabled != isFsmsOn) {
            val activity = activity
            if (activity != null) {
                AlertDialogFragment.factory.createFromResources(

                        activity,
                        R.layout.dialog_alert_cancel,
                        R.string.add_phone_number_dialog_message,
                        { dialog, which -> onPhoneDialogPositive(activity, dialog, which) },
                        { dialog, which -> onPhoneDialogPositiveAlt(dialog, which) })
                        .show(childFragmentManager, AlertDialogFragment.factory.tag)
            }
        } else {
            showToggleDialog(position, isCfeOn, isFsmsOn)
        }
    }


    /**
     * CFE and SMS exclude each other's editing: with SMS on CFE can't be edited, with CFE on SMS
     * can't. Example: newCfe=true, newFsms=false gives CFE_editabil=true, FSMS_editabil=false.
     */
    private fun onToggleSucceeded(invoice: ElectronicInvoice, newCfeState: Boolean, newFsmsState: Boolean) {
        invoice.CFE_enabled = newCfeState
        invoice.CFE_editabil = !newFsmsState
        invoice.FSMS_enabled = newFsmsState
        invoice.FSMS_editabil = !newCfeState
        val phone = storage.phoneNumber
        // Only SMS delivery shows a phone, masked to its last two digits; otherwise the field
        // shows "-".
        if (newFsmsState && !TextUtils.isEmpty(phone)) {
            invoice.telefon_FSMS = AccountTextUtils.maskAllButLastTwo(phone)
        } else {
            invoice.telefon_FSMS = "-"
        }
        hideProgress()
        if (isVisible) {
            adapter?.notifyDataSetChanged()
        }
        Toast.makeText(context, R.string.options_saved_successfully, Toast.LENGTH_SHORT).show()

        // A promotion is offered only when at least one delivery option ended up on.
        if (invoice.CFE_enabled || invoice.FSMS_enabled) {
            loadPromotion(invoice)
        }

        loadInvoices()
    }

    private class RegisterGdprContestCallback(request: RegisterGDPRContestRequest, private val fragment: ElectronicInvoiceFragment, activity: FragmentActivity?, storage: SessionRepository, op: ApiOperation, clazz: Class<*>) : RetryingServiceTask<Any?>(activity, storage, op, request, clazz) {
        override fun onError(fault: Fault) {
            fragment.showListFault(fault)
        }

        override fun onSuccess(response: Any?) {
            handleSuccess(response as Void?)
        }

        private fun handleSuccess(response: Void?) {
            fragment.showSavedMessage()
        }
    }

    private class ElectronicInvoiceListCallback(request: EmptyRequest,
                                                private val fragment: ElectronicInvoiceFragment,
                                                activity: FragmentActivity?, storage: SessionRepository, op: ApiOperation, clazz: Class<*>) : RetryingServiceTask<Any?>(activity, storage, op, request, clazz) {
        override fun onError(fault: Fault) {
            fragment.showErrorAndEmpty(fault)
        }

        override fun onSuccess(response: Any?) {
            handleResponse(response as ElectronicInvoiceResponse?)
        }

        private fun handleResponse(response: ElectronicInvoiceResponse?) {
            fragment.showInvoiceList(response)
        }
    }

    private class ElectronicInvoiceToggleCallback(
        request: ElectronicInvoiceToggleRequest,
        private val fragment: ElectronicInvoiceFragment,
        private val invoice: ElectronicInvoice,
        private val enableCfe: Boolean,
        private val enableFsms: Boolean,
        activity: FragmentActivity?,
        storage: SessionRepository?,
        op: ApiOperation?,
        clazz: Class<*>?
    ) : RetryingServiceTask<Any?>(activity, storage, op, request, clazz) {
        override fun onError(fault: Fault) {
            fragment.showToggleFault(fault)
        }

        override fun onSuccess(response: Any?) {
            handleSuccess(response as Void?)
        }

        private fun handleSuccess(response: Void?) {
            fragment.onToggleSucceeded(invoice, enableCfe, enableFsms)
        }
    }

    private class CfeDisableCallback(request: ElectronicInvoiceToggleRequest,
                                     private val invoice: ElectronicInvoice,
                                     private val fragment: ElectronicInvoiceFragment,
                                     private val enableCfe: Boolean,
                                     private val enableFsms: Boolean,
                                     activity: FragmentActivity?,
                                     storage: SessionRepository,
                                     op: ApiOperation,
                                     clazz: Class<*>) : RetryingServiceTask<Any?>(activity, storage, op, request, clazz
    ) {
        /**
         * If the follow-up request fails, CFE is restored on that location (CFE true, SMS false)
         * and the walk continues from CfeRetryCallback.
         */
        override fun onError(fault: Fault) {
            fragment.fault = fault
            val request = ElectronicInvoiceToggleRequest()
            request.idConsumptionLocation = invoice.idConsumptionLocation
            request.CFE = true
            request.FSMS = false

            CfeRetryCallback(request, fragment, enableCfe, enableFsms, fragment.activity, fragment.storage, ApiOperation.ElectronicInvoiceToggle, Void::class.java).execute()
        }

        override fun onSuccess(response: Any?) {
            handleSuccess(response as Void?)
        }

        private fun handleSuccess(response: Void?) {
            // Marks CFE off locally so the next sendInvoiceToggle on this invoice does not take
            // the skip branch for already active CFE.
            invoice.CFE_enabled = false
            fragment.sendInvoiceToggle(invoice, enableCfe, enableFsms, null)
        }

        private class CfeRetryCallback(request: ElectronicInvoiceToggleRequest,
                                       internal val fragment: ElectronicInvoiceFragment,
                                       internal val enableCfe: Boolean,
                                       internal val enableFsms: Boolean,
                                       activity: FragmentActivity?,
                                       storage: SessionRepository,
                                       op: ApiOperation,
                                       clazz: Class<*>) : RetryingServiceTask<Any?>(activity, storage, op, request, clazz) {
            /**
             * Failure and success both advance the walk; one failing location does not stop the
             * others.
             */
            override fun onError(fault: Fault) {
                retryNext()
            }

            override fun onSuccess(response: Any?) {
                handleSuccess(response as Void?)
            }

            private fun handleSuccess(response: Void?) {
                retryNext()
            }

            private fun retryNext() {
                try {
                    if (fragment.selectedIndex < (fragment.adapter?.count ?: 0)) {
                        val selectedInvoice = fragment.adapter?.getItem(fragment.selectedIndex) as ElectronicInvoice
                        fragment.selectedIndex++
                        fragment.sendInvoiceToggle(selectedInvoice, enableCfe, enableFsms, null)
                    } else {
                        fragment.showToggleWalkResult()
                        fragment.loadInvoices()
                        fragment.adapter?.notifyDataSetChanged()
                    }
                } catch (ex: IndexOutOfBoundsException) {
                    if (fragment.selectedIndex < (fragment.adapter?.count ?: 0)) {
                        val selectedInvoice = fragment.adapter?.getItem(fragment.selectedIndex) as ElectronicInvoice
                        fragment.selectedIndex++
                        fragment.sendInvoiceToggle(selectedInvoice, enableCfe, enableFsms, null)
                    } else {
                        fragment.loadInvoices()
                        fragment.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    private class CfeEnableCallback(request: ElectronicInvoiceToggleRequest,
                                    private val fragment: ElectronicInvoiceFragment,
                                    private val invoice: ElectronicInvoice,
                                    private val enableCfe: Boolean,
                                    private val enableFsms: Boolean,
                                    activity: FragmentActivity?,
                                    storage: SessionRepository,
                                    op: ApiOperation,
                                    clazz: Class<*>
    ) : RetryingServiceTask<Any?>(
        activity, storage, op, request, clazz
    ) {
        override fun onError(fault: Fault) {
            // On failure CFE is cleared locally and the same invoice is retried through the
            // non-skipping branch.
            invoice.CFE_enabled = false
            fragment.sendInvoiceToggle(invoice, enableCfe, enableFsms, null)
        }

        override fun onSuccess(response: Any?) {
            handleSuccess(response as Void?)
        }

        private fun handleSuccess(response: Void?) {
            // "ENABLE" routes the second step to CfeDisableCallback with the requested flags.
            fragment.sendInvoiceToggle(invoice, enableCfe, enableFsms, "ENABLE")
        }
    }

    private class FsmsRetryCallback(request: ElectronicInvoiceToggleRequest, private val fragment: ElectronicInvoiceFragment, private val enableCfe: Boolean, private val enableFsms: Boolean, activity: FragmentActivity?, storage: SessionRepository, op: ApiOperation, clazz: Class<*>) : RetryingServiceTask<Any?>(activity, storage, op, request, clazz
    ) {
        /**
         * true only matters in the catch path: after an index error on a failed request the
         * progress overlay is hidden before reloading.
         */
        override fun onError(fault: Fault) {
            fragment.fault = fault
            retryNext(true)
        }

        override fun onSuccess(response: Any?) {
            handleSuccess(response as Void?)
        }

        private fun handleSuccess(response: Void?) {
            retryNext(false)
        }

        private fun retryNext(hideProgressOnIndexError: Boolean) {
            try {
                if (fragment.selectedIndex < (fragment.adapter?.count ?: 0)) {
                    val selectedInvoice = fragment.adapter?.getItem(fragment.selectedIndex) as ElectronicInvoice
                    fragment.selectedIndex++
                    fragment.sendInvoiceToggle(selectedInvoice, enableCfe, enableFsms, null)
                } else {
                    fragment.showToggleWalkResult()
                    fragment.loadInvoices()
                    fragment.adapter?.notifyDataSetChanged()
                }
            } catch (ex: IndexOutOfBoundsException) {
                if (fragment.selectedIndex < (fragment.adapter?.count ?: 0)) {
                    val selectedInvoice = fragment.adapter?.getItem(fragment.selectedIndex) as ElectronicInvoice
                    fragment.selectedIndex++
                    fragment.sendInvoiceToggle(selectedInvoice, enableCfe, enableFsms, null)
                } else {
                    if (hideProgressOnIndexError) {
                        fragment.hideProgress()
                    }
                    fragment.loadInvoices()
                    fragment.adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
