/*
 * Shows a confirmation dialog that deletes the user's account on the server. On accept it checks
 * connectivity, builds a delete request from the stored user token and runs it through a retrying
 * service task, swapping the buttons for a progress wheel meanwhile. The nested task keeps a
 * reference to the dialog and routes success and error back into it. Both outcomes dismiss the
 * dialog and return the activity to its root screen with supply info shown; only success clears
 * the session. Injection happens in onAttach, before onResume registers the injected event bus.
 */
package account2

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.dialog.LayoutDialogFragment
import app.navigation.Navigator
import app.session.SessionRepository
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.DeleteAccountUQIDRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import app.binding.DialogDeleteAccountBinding
import com.melnetro.myenel.debug.onClick
import com.squareup.otto.Bus
import javax.inject.Inject

class DeleteAccountDialog : LayoutDialogFragment(R.layout.dialog_delete_account) {

    @Inject
    lateinit var eventBus: Bus

    /**
     * Bound lazily from requireView, so it may only be read while the dialog's view exists, from
     * onViewCreated on.
     */
    private val binding: DialogDeleteAccountBinding by viewBinding<DeleteAccountDialog, DialogDeleteAccountBinding> { DialogDeleteAccountBinding.bind(it.requireView()) }

    /**
     * Reached from the task's onSuccess. The session is cleared before dismissing and navigating,
     * so the navigation steps run with the session already gone.
     */
    private fun notifyDeleteSucceeded() {
        if (isVisible) {
            showButtons()
        }
        storage.clearSession()
        dismiss()
        refreshActivity()
    }

    /**
     * Runs the same dismiss-and-navigate steps as the success path but leaves the stored session
     * in place.
     */
    private fun notifyDeleteFailed(fault: Fault) {
        if (isVisible) {
            showButtons()
        }
        dismiss()
        refreshActivity()
    }

    private fun deleteAccount() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            // The retry action calls deleteAccount again, so the connectivity check repeats on
            // every retry until the network is up or the user stops.
            DialogHelper.showRetryDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ -> deleteAccount() }
            return
        }

        showLoading()

        val request = DeleteAccountUQIDRequest().apply {
            // The !! throws if no token is stored, so this path assumes a signed-in session.
            val token = storage.userToken!!
            // TextUtils.isEmpty is true for both null and "", so a null or empty enelid is sent as
            // "".
            if (!TextUtils.isEmpty(token.enelid)) {
                enelId = token.enelid
            } else {
                enelId = ""
            }
            access_token = token.access_token
            cros_user = token.cros_user
        }

        // Passing this dialog lets the task's callbacks reach notifyDeleteSucceeded or
        // notifyDeleteFailed; Void::class.java is the expected response type.
        DeleteAccountTask(request, this, activity, storage, ApiOperation.DeleteAccountUQID, Void::class.java).execute()
    }

    private fun showLoading() {
        // The isVisible guard keeps a late callback from touching the binding when the dialog is
        // no longer shown.
        if (!isVisible) return

        binding.btnAccept.visibility = View.INVISIBLE
        binding.btnDecline.visibility = View.INVISIBLE
        binding.progressWheel.progressBar.visibility = View.VISIBLE
    }

    private fun showButtons() {
        if (!isVisible) return

        binding.btnAccept.visibility = View.VISIBLE
        binding.btnDecline.visibility = View.VISIBLE
        binding.progressWheel.progressBar.visibility = View.INVISIBLE
    }

    /**
     * Has no isVisible guard, because it runs from onViewCreated, where the dialog may not count
     * as visible yet.
     */
    private fun resetButtons() {
        binding.btnAccept.visibility = View.VISIBLE
        binding.btnDecline.visibility = View.VISIBLE
        binding.progressWheel.progressBar.visibility = View.INVISIBLE
    }

    private fun refreshActivity() {
        // If the dialog is already detached, activity is null and no navigation happens.
        activity?.let {
            it.invalidateOptionsMenu()
            Navigator.popToRoot(it)
            Navigator.showSupplyInfo(it)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).applicationComponent
            .inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        resetButtons()
        binding.btnDecline.onClick { onDeclineClicked() }
        binding.btnAccept.onClick { onAcceptClicked() }
    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with unregister in onPause, so the dialog is subscribed only
        // while resumed.
        eventBus.register(this)
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
    }

    fun onDeclineClicked() {
        dismiss()
    }

    fun onAcceptClicked() {
        deleteAccount()
    }

    /**
     * Kept as a nested class so the service callbacks can reach the dialog's private notify
     * methods through the dialog field.
     */
    private class DeleteAccountTask(
        request: DeleteAccountUQIDRequest?,
        private val dialog: DeleteAccountDialog,
        activity: FragmentActivity?,
        storage: SessionRepository?,
        call: ApiOperation?,
        clazz: Class<*>?,
    ) : RetryingServiceTask<Any?>(activity, storage, call, request, clazz) {
        override fun onSuccess(response: Any?) {
            dialog.notifyDeleteSucceeded()
        }

        override fun onError(fault: Fault) {
            dialog.notifyDeleteFailed(fault)
        }
    }

    companion object {
        private val TAG = DeleteAccountDialog::class.java.simpleName
        /**
         * Used by ManageAccountFragment as the fragment tag when showing this dialog.
         */
        val logTag: String
            get() = TAG
    }
}
