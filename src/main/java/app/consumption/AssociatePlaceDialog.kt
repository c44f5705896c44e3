/*
 * Presents a form for a client code and an eneltel code, checks them, and links that place of
 * consumption to the account through a chain of service calls. Pressing OK runs submit, which
 * checks the lengths and parses the eneltel number, then checkIsHousehold asks the service whether
 * the pair is a household. A household is associated at once by associateConsumptionLocation;
 * otherwise this dialog closes and AssociateConsumptionLocationDialog takes over with the same
 * codes. After a successful association the consumption points are fetched again, saved into
 * storage and announced on the event bus before the dialog closes. Every network step first checks
 * connectivity and, when offline, offers a retry dialog that repeats the same call.
 */
package app.consumption

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import app.common.ui.SimpleTextWatcher
import app.dialog.LayoutDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.AssociateConsumptionLocationRequest
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.requests.IsHouseholdRequest
import com.melnetro.myenel.common.service.responses.AssociateConsumptionLocationResponse
import com.melnetro.myenel.common.service.responses.ConsumptionLocationsAssociatedResponse
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.IsHouseholdResponse
import com.melnetro.myenel.common.utils.AccountTextUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import app.binding.DialogAssociatePlaceOfConsumptionBinding
import com.melnetro.myenel.debug.onClick
import com.squareup.otto.Bus
import app.logging.Logger
import javax.inject.Inject

class AssociatePlaceDialog: LayoutDialogFragment(R.layout.dialog_associate_place_of_consumption) {

    /**
     * Filled by injection in onAttach, registered in onResume and unregistered in onPause, and
     * used to post ConsumptionLocationsChangedEvent once the refreshed list is stored.
     */
    @Inject
    lateinit var eventBus: Bus

    private val binding: DialogAssociatePlaceOfConsumptionBinding by viewBinding(DialogAssociatePlaceOfConsumptionBinding::bind)

    /**
     * Checks the client code as the user types. It shows the error while the text fails the 15
     * length rule and clears it as soon as the text passes. It is attached only between onResume
     * and onPause.
     */
    private val clientCodeWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            if (!AccountTextUtils.isLengthWithin15(editable.toString())) {
                binding.etClientCodeInputLayout.error = getString(R.string.invalid_client_code)
            } else {
                binding.etClientCodeInputLayout.error = null
            }
        }
    }

    /**
     * Checks only the length of the eneltel text with the 9 rule; whether the text is a number is
     * checked later, in submit.
     */
    private val eneltelWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun afterTextChanged(editable: Editable) {
            if (!AccountTextUtils.isLengthWithin9(editable.toString())) {
                binding.etEnelCodeInputLayout.error = getString(R.string.invalid_eleltel_code)
            } else {
                binding.etEnelCodeInputLayout.error = null
            }
        }
    }

    /**
     * The client code passed to newInstance, or null when the dialog has no arguments or the key
     * is absent.
     */
    private val clientCodeArg: String?
        get() = if (arguments != null) {
            arguments?.getString(CLIENT_CODE)
        } else {
            null
        }

    private val eneltelArg: String?
        get() = if (arguments != null) {
            arguments?.getString(ENELTEL_CODE)
        } else {
            null
        }

    companion object {
        @JvmField
        val TAG: String = AssociatePlaceDialog::class.java.simpleName

        private const val CLIENT_CODE = "client_code"
        private const val ENELTEL_CODE = "eneltel"

        /**
         * Puts both codes into the arguments bundle, so they survive recreation of the fragment
         * and can fill the fields in populateFields; either code may be null.
         */
        fun newInstance(clientCode: String?, eneltel: String?): AssociatePlaceDialog {
            val fragment = AssociatePlaceDialog()
            val args = Bundle()
            args.putString(CLIENT_CODE, clientCode)
            args.putString(ENELTEL_CODE, eneltel)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * showForm and showLoading swap the OK button and the progress wheel. Both check isVisible
     * because service callbacks call them and may arrive after the dialog has been hidden.
     */
    private fun showForm() {
        if (isVisible) {
            binding.btnOk.visibility = View.VISIBLE
            binding.progressWheel.root.visibility = View.GONE
        }
    }

    private fun showLoading() {
        if (isVisible) {
            binding.btnOk.visibility = View.GONE
            binding.progressWheel.root.visibility = View.VISIBLE
        }
    }

    /**
     * Reloads the associated points with an empty request. Success goes to onLocationsLoaded, with
     * an empty list in place of a null response or null points; failure goes to
     * onFetchLocationsError.
     */
    private fun fetchConsumptionLocations() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account
            ) { _, _ -> fetchConsumptionLocations() }
            return
        }

        val fetchLocations = object : RetryingServiceTask<ConsumptionLocationsAssociatedResponse?>(activity,
                storage, ApiOperation.ConsumptionLocationsAssociatedV1, EmptyRequest(),
                ConsumptionLocationsAssociatedResponse::class.java) {
            override fun onError(fault: Fault) {
                onFetchLocationsError(fault)
            }

            override fun onSuccess(response: ConsumptionLocationsAssociatedResponse?) {
                onConsumptionLocations(response)
            }

            private fun onConsumptionLocations(response: ConsumptionLocationsAssociatedResponse?) {
                val points = response?.getConsumptionPoints() ?: emptyList<ConsumptionPoint>()
                onLocationsLoaded(points)
            }
        }

        fetchLocations.execute()
    }

    /**
     * Runs from onViewCreated, before onResume attaches the watchers, so the text set here shows
     * no length errors until the user edits a field.
     */
    private fun populateFields() {
        binding.btnOk.visibility = View.VISIBLE
        binding.progressWheel.root.visibility = View.GONE

        binding.etEnelCode.setText(eneltelArg)
        binding.etClientCode.setText(clientCodeArg)
    }

    /**
     * A failed refresh after a successful association closes the dialog and shows the error, so
     * the form is not offered again for an association that is already done.
     */
    private fun onFetchLocationsError(fault: Fault) {
        Logger.tag(TAG).error("onErrorGetConsumptionPoints: %s", fault.message)
        showForm()
        if (isVisible) {
            dismiss()
            DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
        }
    }

    /**
     * Stores a new ArrayList copy of the points, then posts the change event so other listeners
     * can refresh. The event is posted even when the dialog is no longer visible; only the dismiss
     * is guarded.
     */
    private fun onLocationsLoaded(points: List<ConsumptionPoint>) {
        storage.setConsumptionPoints(ArrayList<ConsumptionPoint>(points))

        showForm()
        eventBus.post(ConsumptionLocationsChangedEvent())
        if (isVisible) {
            dismiss()
        }
    }

    /**
     * Stops at the first failing field, so at most one new error appears. For example, a client
     * code of the wrong length with any eneltel sets the client-code error and returns before the
     * eneltel error is touched, leaving it as it was.
     */
    private fun validateInputs(clientCode: String, eneltel: String): Boolean {
        if (!AccountTextUtils.isLengthWithin15(clientCode)) {
            binding.etClientCodeInputLayout.error = getString(R.string.invalid_client_code)
            return false
        }
        binding.etClientCodeInputLayout.error = null

        if (!AccountTextUtils.isLengthWithin9(eneltel)) {
            binding.etEnelCodeInputLayout.error = getString(R.string.invalid_eleltel_code)
            return false
        }
        binding.etEnelCodeInputLayout.error = null

        return true
    }

    /**
     * Sends the association request with the client code passed through
     * AccountTextUtils.capitalize. The household path passes empty strings for the three
     * representative fields. Success leads to onAssociateSuccess and failure to onAssociateError,
     * which brings the form back.
     */
    fun associateConsumptionLocation(clientCode: String?, eneltel: Long, imputernicit: String?,
                                     functie_imputernicit: String?, telefon_imputernicit: String?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity,
                    R.style.DialogTheme_Alert_Account) { dialog, which ->
                associateConsumptionLocation(clientCode, eneltel, imputernicit,
                        functie_imputernicit, telefon_imputernicit)
            }
            return
        }

        // Hides the OK button while the request is in flight, so it cannot be pressed again until
        // showForm runs.
        showLoading()

        val request = AssociateConsumptionLocationRequest()
        request.cod_client = AccountTextUtils.capitalize(clientCode)
        request.eneltel = eneltel
        request.imputernicit = imputernicit
        request.functie_imputernicit = functie_imputernicit
        request.telefon_imputernicit = telefon_imputernicit

        val associateLocationTask =
            object : RetryingServiceTask<AssociateConsumptionLocationResponse?>(
                activity,
                storage,
                ApiOperation.AssociateConsumptionLocation,
                request,
                AssociateConsumptionLocationResponse::class.java
            ) {
                override fun onError(fault: Fault) {
                    onAssociateError(fault)
                }

                override fun onSuccess(response: AssociateConsumptionLocationResponse?) {
                    onAssociated(response)
                }

                private fun onAssociated(response: AssociateConsumptionLocationResponse?) {
                    onAssociateSuccess()
                }
            }
        associateLocationTask.execute()
    }

    /**
     * Asks the service whether the client code and eneltel belong to a household. An error closes
     * the dialog and shows an error dialog, but only while the dialog is still visible.
     */
    fun checkIsHousehold(clientCode: String, eneltel: Long) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity,
                    R.style.DialogTheme_Alert_Account
            ) { _, _ -> checkIsHousehold(clientCode, eneltel) }
            return
        }

        showLoading()

        val request = IsHouseholdRequest()
        request.clientCode = AccountTextUtils.capitalize(clientCode)
        request.eneltel = eneltel

        val isHouseholdTask = object : RetryingServiceTask<IsHouseholdResponse?>(activity,
                storage, ApiOperation.IsHousehold, request, IsHouseholdResponse::class.java) {
            override fun onError(fault: Fault) {
                if (isVisible) {
                    dismiss()
                    DialogHelper.showErrorDialog(activity,
                            R.style.DialogTheme_Alert_Account, fault)
                }
            }

            override fun onSuccess(response: IsHouseholdResponse?) {
                onHousehold(response)
            }

            private fun onHousehold(response: IsHouseholdResponse?) {
                if (isVisible) {
                    // Households are associated directly, without representative details
                    if (response != null && response.isHousehold) {
                        // Goes straight on to the association while the loading state is still
                        // shown.
                        associateConsumptionLocation(clientCode, eneltel, "", "", "")
                    } else {
                        // For a non-household, or a null response, this dialog closes and hands
                        // the same codes to AssociateConsumptionLocationDialog.
                        dismiss()
                        val dialog = AssociateConsumptionLocationDialog.newInstance(
                                clientCode, eneltel)
                        dialog.show(fragmentManager!!, AssociateConsumptionLocationDialog.getTag())
                    }
                }
            }
        }

        isHouseholdTask.execute()
    }

    /**
     * Called by the OK button. The connectivity check comes before the fields are read, so a retry
     * reads whatever text the fields hold at that moment.
     */
    fun submit() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity,
                    R.style.DialogTheme_Alert_Account
            ) { dialog, which -> submit() }
            return
        }

        val clientCode = binding.etClientCode.text.toString()
        val eneltel = binding.etEnelCode.text.toString()

        // validateInputs has already set the error text for the failing field.
        if (!validateInputs(clientCode, eneltel)) {
            return
        }

        // Only reached after validateInputs passed; the eneltel string is parsed here, and text
        // that passes the length check but is not a plain number, or that is empty, is shown as invalid.
        val eneltelNumber = eneltel.toLongOrNull()
        if (eneltelNumber == null) {
            binding.etEnelCodeInputLayout.error = getString(R.string.invalid_eleltel_code)
            return
        }
        checkIsHousehold(clientCode, eneltelNumber)
    }

    /**
     * Puts the same fault message under both fields and brings back the OK button, so the user can
     * edit the codes and submit again.
     */
    fun onAssociateError(fault: Fault) {
        showForm()

        if (isVisible) {
            binding.etClientCodeInputLayout.error = fault.message
            binding.etEnelCodeInputLayout.error = fault.message
        }
    }

    /**
     * Shows the toast only while a context is still attached. The list refresh that follows closes
     * the dialog when it succeeds.
     */
    fun onAssociateSuccess() {
        context?.let {
            Toast.makeText(it, R.string.successful_associated_consumption_location,
                    Toast.LENGTH_SHORT).show()
        }

        fetchConsumptionLocations()
    }

    /**
     * Injection has to happen here, before onResume registers with eventBus.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val application = context.applicationContext as MyEnelApplication
        application.applicationComponent.inject(this)
    }

    /**
     * Undoes exactly what onResume adds, so the watchers and the bus registration are active only
     * while the dialog is resumed.
     */
    override fun onPause() {
        super.onPause()
        binding.etClientCode.removeTextChangedListener(clientCodeWatcher)
        binding.etEnelCode.removeTextChangedListener(eneltelWatcher)
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        binding.etClientCode.addTextChangedListener(clientCodeWatcher)
        binding.etEnelCode.addTextChangedListener(eneltelWatcher)
        eventBus.register(this)
    }

    /**
     * Wires Cancel to dismiss and OK to submit, then fills the fields from the arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnCancel.onClick {
            dismiss()
        }

        binding.btnOk.onClick {
            submit()
        }

        populateFields()

        onInitViews()
    }

}
