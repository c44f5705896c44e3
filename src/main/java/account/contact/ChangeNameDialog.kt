/*
 * The dialog fills its inputs from the stored client, requires both names to be non-blank after
 * trimming, and sends them with SetContactClient. On success it updates the stored client's
 * contactPerson, posts a NameChangedEvent on the bus and closes. The bus is injected in onAttach,
 * so it is set before any view callback runs. The buttons and spinner swap through showForm and
 * showLoading, and every result path restores the form before dismissing.
 */
package account.contact

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.binding.NameEntryBinding
import app.dialog.LayoutDialogFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.SetContactClientRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.debug.onClick
import com.squareup.otto.Bus
import javax.inject.Inject

/**
 * Adds or changes the contact person's first and last name (SetContactClient); the contact person
 * is kept as "last first", the form InfoClient's getLastName and getFirstName read.
 */
class ChangeNameDialog : LayoutDialogFragment(R.layout.dialog_change_name) {

    @Inject
    lateinit var eventBus: Bus

    private val binding by viewBinding(NameEntryBinding::bind)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showForm()
        bindCurrentName()
        binding.btnDecline.onClick { dismiss() }
        binding.btnAccept.onClick { submit() }
    }

    private fun bindCurrentName() {
        // Without a stored client, the title, button and inputs keep their layout defaults.
        val client = storage.infoClient ?: return
        // An empty contact person picks the add texts; any existing one picks the modify texts.
        val empty = TextUtils.isEmpty(client.contactPerson)
        binding.title.setText(if (empty) R.string.add_name else R.string.modify_name)
        binding.btnAccept.setText(if (empty) R.string.add else R.string.modify)
        binding.firstNameInput.setText(client.firstName)
        binding.lastNameInput.setText(client.lastName)
    }

    private fun validateInput(): Boolean {
        // Each field sets its own error before the result is returned, so both errors show at
        // once.
        binding.firstNameLayout.error = if (TextUtils.isEmpty(binding.firstNameInput.text.toString().trim()))
            getString(R.string.txt_validate_message) else null
        binding.lastNameLayout.error = if (TextUtils.isEmpty(binding.lastNameInput.text.toString().trim()))
            getString(R.string.txt_validate_message) else null
        return binding.firstNameLayout.error == null && binding.lastNameLayout.error == null
    }

    fun submit() {
        hideKeyboard()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> submit() }
            return
        }
        if (!validateInput()) {
            return
        }
        showLoading()
        val request = SetContactClientRequest()
        request.prenume_persoana_contact = binding.firstNameInput.text.toString().trim()
        request.nume_persoana_contact = binding.lastNameInput.text.toString().trim()
        // Built last name first: first name A and last name B give "B A", the form stored in
        // contactPerson.
        val name = request.nume_persoana_contact + " " + request.prenume_persoana_contact
        object : RetryingServiceTask<Void?>(activity, storage, ApiOperation.SetContactClient, request, Void::class.java) {
            override fun onError(fault: Fault) {
                onChangeFailed(fault)
            }

            override fun onSuccess(result: Void?) {
                onNameChanged(name)
            }
        }.execute()
    }

    private fun onChangeFailed(fault: Fault) {
        // A failure after the dialog has left the screen is dropped without showing anything.
        if (isVisible) {
            showForm()
            dismiss()
            DialogHelper.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
        }
    }

    private fun onNameChanged(name: String) {
        if (isVisible) {
            // With no stored client, only the event is posted.
            storage.infoClient?.apply {
                contactPerson = name
            }
            eventBus.post(NameChangedEvent(name))
            showForm()
            dismiss()
            Toast.makeText(context, R.string.options_saved_successfully, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showForm() {
        binding.btnAccept.visibility = View.VISIBLE
        binding.btnDecline.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the space of each view, so the dialog does not resize
        // while swapping.
        binding.progressWheel.progressBar.visibility = View.INVISIBLE
    }

    private fun showLoading() {
        if (isVisible) {
            binding.btnAccept.visibility = View.INVISIBLE
            binding.btnDecline.visibility = View.INVISIBLE
            binding.progressWheel.progressBar.visibility = View.VISIBLE
        }
    }

    companion object {
        val TAG: String = ChangeNameDialog::class.java.simpleName
        fun getTag() = TAG
    }
}
