/*
 * A dialog collects a representative's name, role and phone number, then links the consumption
 * location given by the "client_code" and "eneltel" arguments. Pressing OK runs submitForm, which
 * validates the fields and calls associateConsumptionLocation. That method shows a progress view
 * and runs AssociateConsumptionLocationTask. When the task succeeds it calls reloadLocations,
 * which fetches the associated locations, stores them, posts ConsumptionLocationsChangedEvent and
 * dismisses the dialog. Any failure dismisses the dialog and shows an error dialog. Each network
 * step first checks connectivity and, when offline, offers a retry dialog that repeats the same
 * step; the event bus is registered only between onResume and onPause.
 */
package app.consumption

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.binding.RepresentativeBinding
import app.common.ui.SimpleTextWatcher
import app.dialog.LayoutDialogFragment
import app.session.SessionRepository
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.AssociateConsumptionLocationRequest
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.AssociateConsumptionLocationResponse
import com.melnetro.myenel.common.service.responses.ConsumptionLocationsAssociatedResponse
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.AccountTextUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.squareup.otto.Bus
import javax.inject.Inject

class AssociateConsumptionLocationDialog : LayoutDialogFragment(R.layout.dialog_non_houholder_associate_place_of_consumption) {

    /**
     * Injected in onAttach, so it is set before onResume registers the dialog on the bus.
     */
    @Inject
    lateinit var eventBus: Bus

    private val binding: RepresentativeBinding by viewBinding(RepresentativeBinding::bind)

    private fun loadAssociatedLocations() {
        // When offline, the retry dialog's action calls this method again, so the check repeats
        // until a network is available.
        when (NetworkUtils.isNetworkAvailable(activity)) {
            false -> DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> loadAssociatedLocations() }
            true -> object: RetryingServiceTask<ConsumptionLocationsAssociatedResponse>(
                activity,
                storage,
                ApiOperation.ConsumptionLocationsAssociatedV1,
                EmptyRequest(),
                ConsumptionLocationsAssociatedResponse::class.java
            ){
                // A failure of the reload after a successful association closes the dialog and
                // shows the error.
                override fun onError(fault: Fault) {
                    onAssociationFailed(fault)
                }

                override fun onSuccess(response: ConsumptionLocationsAssociatedResponse?) {
                    // A null response or a null list becomes an empty list, so the stored
                    // locations are replaced with nothing rather than left unchanged.
                    val consumptionpoints = response?.consumptionPoints
                    onAssociationSuccess(consumptionpoints ?: emptyList())
                }
            }.execute()
        }
    }

    private fun submitForm() {
        when (NetworkUtils.isNetworkAvailable(activity)) {
            false -> DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> submitForm() }
            true -> {
                val imputernicit = binding.representativeInput.text.toString()
                val functieImputernicit = binding.serviceInput.text.toString()
                val telefonImputernicit = binding.phoneInput.text.toString()
                // Arguments are read on every submit; they are written by buildArguments under the
                // same keys.
                val clientCode = arguments?.getString("client_code")
                // With no arguments bundle at all, eneltel falls back to 0L.
                val eneltel = arguments?.getLong("eneltel") ?: 0L
                // The request is sent only if all three fields pass validation.
                if (validateInputs(imputernicit, functieImputernicit, telefonImputernicit)) {
                    associateConsumptionLocation(clientCode, eneltel, imputernicit, functieImputernicit, telefonImputernicit)
                }
            }
        }
    }

    private fun validateInputs(
        imputernicit: String,
        functieImputernicit: String,
        telefonImputernicit: String
    ): Boolean {
        // Validation stops at the first failing field. Each field that passes has its error
        // cleared, but fields after a failure keep whatever error they showed before.
        when {
            imputernicit.isEmpty() -> {
                binding.representativeLayout.error = getString(R.string.txt_validate_message)
                return false
            }
            else -> binding.representativeLayout.error = null
        }
        when {
            functieImputernicit.isEmpty() -> {
                binding.serviceLayout.error = getString(R.string.txt_validate_message)
                return false
            }
            else -> binding.serviceLayout.error = null
        }
        // The phone rule lives in AccountTextUtils, and its result supplies both the validity flag
        // and the message shown under the field.
        val validatePhoneNumberResult = AccountTextUtils.validatePhoneNumber(context, telefonImputernicit)
        when {
            !validatePhoneNumberResult.isValid -> {
                binding.phoneLayout.error = validatePhoneNumberResult.errorMessage
                return false
            }
            else -> binding.phoneLayout.error = null
        }
        return true
    }

    fun associateConsumptionLocation(
        clientCode: String?,
        eneltel: Long,
        imputernicit: String?,
        functie_imputernicit: String?,
        telefon_imputernicit: String?
    ) {
        // The network is checked again here because the retry lambda captures every argument and
        // calls this method directly, skipping submitForm.
        when (NetworkUtils.isNetworkAvailable(activity)) {
            false -> DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> associateConsumptionLocation(clientCode, eneltel, imputernicit, functie_imputernicit, telefon_imputernicit) }
            else -> binding.okButton.let {
                    // Hiding OK while the request runs stops a second submit. The button comes
                    // back in onAssociationSuccess or onAssociationFailed.
                    it.visibility = View.GONE
                    binding.progressWheel.progressView.visibility = View.VISIBLE
                    AssociateConsumptionLocationTask(
                        request = AssociateConsumptionLocationRequest().apply {
                            // The client code is capitalized before it is sent, so the user's
                            // letter case does not reach the request.
                            this.cod_client = AccountTextUtils.capitalize(clientCode)
                            this.eneltel = eneltel
                            this.imputernicit = imputernicit
                            this.functie_imputernicit = functie_imputernicit
                            this.telefon_imputernicit = telefon_imputernicit
                        },
                        dialog = this,
                        activity = activity,
                        sessionRepository = storage,
                        operation = ApiOperation.AssociateConsumptionLocation,
                        responseClass = AssociateConsumptionLocationResponse::class.java
                    ).execute()
            }
        }
    }

    fun onAssociationFailed(fault: Fault) {
        when {
            // If the dialog is no longer visible, nothing happens, including the error dialog.
            !isVisible -> return
            else -> binding.progressWheel.progressView.let {
                it.visibility = View.GONE
                binding.okButton.visibility = View.VISIBLE
                // The dialog is dismissed before the error dialog is shown, so the error replaces
                // it on screen.
                dismiss()
                DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the application object to be MyEnelApplication; injection has to
        // finish here, before onResume uses eventBus.
        val applicationComponent = (context.applicationContext as MyEnelApplication).applicationComponent
        applicationComponent.inject(this)
    }

    override fun onPause() {
        super.onPause()
        // Unregistering in onPause pairs with registering in onResume, so the dialog receives bus
        // events only while it is resumed.
        eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.let {
            it.okButton.onClick { submitForm() }
            it.cancelButton.onClick { dismiss() }
            // Starts with OK visible and the progress view hidden, before the field watchers are
            // attached in onInitViews.
            showIdleState()
        }
        onInitViews()
    }

    override fun onInitViews() {
        // The watchers only flag a field that becomes empty; the full phone check runs only in
        // validateInputs on submit.
        binding.representativeInput.addTextChangedListener(object: SimpleTextWatcher(){
            override fun afterTextChanged(s: Editable) {
                when {
                    s.isEmpty() -> binding.representativeLayout.error = getString(R.string.txt_validate_message)
                    else -> binding.representativeLayout.error = null
                }
            }
        })
        binding.serviceInput.addTextChangedListener(object: SimpleTextWatcher(){
            override fun afterTextChanged(s: Editable) {
                when {
                    s.isEmpty() -> binding.serviceLayout.error = getString(R.string.txt_validate_message)
                    else -> binding.serviceLayout.error = null

                }
            }
        })
        binding.phoneInput.addTextChangedListener(object: SimpleTextWatcher(){
            override fun afterTextChanged(s: Editable) {
                when {
                    s.isEmpty() -> binding.phoneLayout.error = getString(R.string.txt_validate_message)
                    else -> binding.phoneLayout.error = null
                }
            }
        })
    }

    /**
     * Public entry point used by AssociateConsumptionLocationTask to start the reload once
     * association succeeds.
     */
    fun reloadLocations() = loadAssociatedLocations()

    private fun onAssociationSuccess(consumptionLocations: List<ConsumptionPoint?>) {
        // The toast, the storage update and the event post happen even when the dialog is not
        // visible. Only the view reset and the dismiss depend on visibility.
        context?.let { context ->
            Toast.makeText(context, R.string.successful_associated_consumption_location, Toast.LENGTH_SHORT).show()
        }
        // The locations are copied into a new ArrayList before they are stored in the session
        // repository.
        storage.consumptionPoints = ArrayList(consumptionLocations as MutableCollection<out ConsumptionPoint>)
        // Other components learn about the changed locations through the bus, not through a return
        // value.
        eventBus.post(ConsumptionLocationsChangedEvent())
        when {
            !isVisible -> return
            else -> {
                binding.progressWheel.progressView.visibility = View.GONE
                binding.okButton.visibility = View.VISIBLE
                dismiss()
            }
        }
    }

    private fun showIdleState() {
        binding.okButton.visibility = View.VISIBLE
        binding.progressWheel.progressView.visibility = View.GONE
    }

    companion object Factory {

        private val tag = AssociateConsumptionLocationDialog::class.java.simpleName

        /**
         * These keys must match the ones submitForm reads back.
         */
        private fun buildArguments(clientCode: String?, eneltel: Long): Bundle {
            val arguments = Bundle()
            arguments.putString("client_code", clientCode)
            arguments.putLong("eneltel", eneltel)
            return arguments
        }

        /**
         * Unlike buildArguments, this requires a non-null client code.
         */
        fun newInstance(clientCode: String, eneltel: Long): AssociateConsumptionLocationDialog {
            val instance = AssociateConsumptionLocationDialog()
            instance.arguments = buildArguments(clientCode, eneltel)
            return instance
        }

        /**
         * Returns the class's simple name, which callers can use as the fragment tag.
         */
        fun getTag(): String {
            return tag
        }
    }

    /**
     * Holds a reference to the dialog so it can report results back to it. On success it starts a
     * fresh fetch of the associated locations, and on error it hands the fault to
     * onAssociationFailed.
     */
    class AssociateConsumptionLocationTask(
        request: AssociateConsumptionLocationRequest,
        private val dialog: AssociateConsumptionLocationDialog,
        activity: FragmentActivity?,
        sessionRepository: SessionRepository,
        operation: ApiOperation,
        responseClass: Class<AssociateConsumptionLocationResponse>
    ) : RetryingServiceTask<AssociateConsumptionLocationResponse>(
        activity,
        sessionRepository,
        operation,
        request,
        responseClass
    ) {

        override fun onSuccess(response: AssociateConsumptionLocationResponse?) {
            onAssociationResponse(response)
        }

        private fun onAssociationResponse(response: AssociateConsumptionLocationResponse?) {
            // The dialog then stores the reloaded list and closes, or shows the error if the
            // reload fails.
            dialog.reloadLocations()
        }

        override fun onError(fault: Fault) {
            dialog.onAssociationFailed(fault)
        }
    }
}
