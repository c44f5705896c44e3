/*
 * Shows a dialog where the signed-in user enters and confirms a new password, checks both fields
 * as they are typed and again on save, and then sends the change through a service task.
 * submitForm checks the network and validates both fields. changePassword then swaps the save
 * button for a progress wheel and builds the request from the stored user token. The task reports
 * back to onPasswordChanged, which stores a new basic auth header and closes the dialog, or to
 * showFault, which restores the button and shows the error. Analytics page views record the
 * data-entry, success and failure steps.
 */
package app.authentication

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.binding.ChangePasswordBinding
import app.common.ui.SimpleTextWatcher
import app.dialog.LayoutDialogFragment
import app.session.AppPreferences
import app.session.SessionRepository
import app.analytics2.AnalyticsScreen
import app.analytics2.ScreenViewEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.PageViewFactory
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.ChangePasswordUQIDRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.utils.AccountTextUtils
import com.melnetro.myenel.common.utils.BasicAuthUtils
import com.melnetro.myenel.common.utils.DialogHelper
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.common.utils.ValidationResult
import com.melnetro.myenel.debug.onClick

class ChangePasswordDialog : LayoutDialogFragment(R.layout.dialog_change_password) {

    private val binding: ChangePasswordBinding by viewBinding(ChangePasswordBinding::bind)

    companion object {
        val TAG: String = ChangePasswordDialog::class.java.simpleName
    }

    private fun changePassword(newPassword: String) {
        // With no network a retry dialog is shown, and its callback calls this method again with
        // the same password, so the check repeats for as long as the user keeps retrying.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { dialogInterface, which -> changePassword(newPassword) }
        } else {
            // Hiding the save button while the request runs stops a second tap from starting
            // another change, and both onPasswordChanged and showFault show it again.
            binding.btnSave.visibility = View.GONE
            binding.progressWheel.progressBar.visibility = View.VISIBLE
            val request = ChangePasswordUQIDRequest().apply {
                // The !! throws when no user token is stored, so this dialog needs a signed-in
                // session.
                val token = storage.userToken!!
                enelId = token.enelid
                this.newPassword = newPassword
                access_token = token.access_token
            }
            // The task keeps a reference to this dialog and calls back into it when the request
            // ends, and the Void result type means a success carries no data.
            ChangePasswordTask(
                request,
                this,
                newPassword,
                requireActivity(),
                storage,
                ApiOperation.ChangePasswordUQID,
                Void::class.java
            ).execute()
        }
    }

    private fun submitForm() {
        hideKeyboard()
        // The network is checked before validation, so with no connection the retry dialog appears
        // and no field errors are set.
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogHelper.showRetryDialog(
                activity,
                R.style.DialogTheme_Alert_Account
            ) { dialogInterface, which -> submitForm() }
        } else if (isValid()) {
            val newPassword = binding.newPasswordInput.text.toString()

            changePassword(newPassword)
        }
    }

    /**
     * The negative outcome is always sent to analytics, but the view is only touched while the
     * dialog is visible, because the request can end after the view has gone.
     */
    private fun showFault(fault: Fault) {
        analytics.track(PageViewFactory.changePasswordNegativeOutcomePage(storage, fault.message))
        if (isVisible) {
            binding.btnSave.visibility = View.VISIBLE
            binding.progressWheel.progressBar.visibility = View.GONE
            DialogHelper.showErrorDialog(
                activity,
                R.style.DialogTheme_Alert,
                fault
            )
        }
    }

    /**
     * Builds a new basic auth header from the stored auth key and the new password, so later
     * requests use the new credentials; the !! throws if no auth key is stored. The application
     * context comes from the task, so storing works even when the dialog has been detached.
     */
    private fun onPasswordChanged(newPassword: String, appContext: Context) {
        analytics.track(PageViewFactory.changePasswordPositiveOutcomePage(storage))
        val authHeader: String =
            BasicAuthUtils.buildAuthHeader(storage.userAuthKey!!, newPassword)
        AppPreferences.setUserAuth(appContext, authHeader)
        if (isVisible) {
            binding.btnSave.visibility = View.VISIBLE
            binding.progressWheel.progressBar.visibility = View.GONE
        }
        if (isAdded) {
            // The request can end while the app is in the background, after the state is saved.
            dismissAllowingStateLoss()
            Toast.makeText(context, R.string.options_saved_successfully, Toast.LENGTH_SHORT).show()
        }
    }

    private fun showIdleState() {
        binding.btnSave.visibility = View.VISIBLE
        binding.progressWheel.progressBar.visibility = View.GONE
    }

    /**
     * The mismatch is checked first. For example, new "abc123" and confirmation "abc124" set the
     * different-passwords error without running the password rules; only when both match do the
     * rules run on the confirmation.
     */
    private fun validateConfirmation(): Boolean {
        val newPassword: String = binding.newPasswordInput.text.toString()
        val confirmPassword: String = binding.verifyPasswordInput.text.toString()

        return if (newPassword != confirmPassword) {
            binding.verifyPasswordLayout.error = getString(R.string.different_passwords)
            false
        } else {
            val result: ValidationResult =
                AccountTextUtils.validatePassword(context, newPassword)
            if (!result.isValid) {
                binding.verifyPasswordInput.error = result.errorMessage
                false
            } else {
                binding.verifyPasswordLayout.error = null
                true
            }
        }
    }

    private fun validateNewPassword(): Boolean {
        val password: String = binding.newPasswordInput.text.toString()

        val result: ValidationResult = AccountTextUtils.validatePassword(context, password)

        return if (!result.isValid) {
            binding.newPasswordLayout.error = result.errorMessage
            false
        } else {
            binding.newPasswordLayout.error = null
            true
        }
    }

    /**
     * Because && short-circuits, a new password that breaks the rules stops the check early, and
     * the confirmation field keeps whatever error it already showed.
     */
    private fun isValid(): Boolean {
        return validateNewPassword() && validateConfirmation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Resets the button and progress wheel each time the view is created, so a recreated
        // dialog starts idle rather than showing the spinner.
        showIdleState()
        onInitViews()

        analytics.track(ScreenViewEvent(AnalyticsScreen.CHANGE_PASSWORD.screenName))
        analytics.track(PageViewFactory.changePasswordInsertDataPage(storage))

        binding.btnSave.onClick { submitForm() }
        binding.btnCancel.onClick { dismiss() }
    }

    /**
     * These watchers only show errors while the user types, and saving runs both checks again
     * through isValid. Editing the new password does not recheck the confirmation, so the
     * confirmation's error stays as it was until that field changes.
     */
    override fun onInitViews() {
        binding.newPasswordInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val result: ValidationResult =
                    AccountTextUtils.validatePassword(context, s.toString())
                if (!result.isValid) {
                    binding.newPasswordLayout.error = result.errorMessage
                } else {
                    binding.newPasswordLayout.error = null
                }
            }
        })

        binding.verifyPasswordInput.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable) {
                val newPassword: String = binding.newPasswordInput.text.toString()
                val confirmPassword: String = s.toString()

                if (newPassword != confirmPassword) {
                    binding.verifyPasswordLayout.error =
                        getString(R.string.different_passwords)
                } else {
                    val result: ValidationResult =
                        AccountTextUtils.validatePassword(context, confirmPassword)

                    if (!result.isValid) {
                        binding.verifyPasswordLayout.error = result.errorMessage
                    } else {
                        binding.verifyPasswordLayout.error = null
                    }
                }
            }
        })
    }

    /**
     * Passes the request, session and operation to RetryingServiceTask and sends its two outcomes
     * back to the dialog's private handlers, which this nested class is allowed to call.
     */
    private class ChangePasswordTask(
        request: ChangePasswordUQIDRequest,
        dialog: ChangePasswordDialog,
        newPassword: String,
        activity: FragmentActivity,
        session: SessionRepository,
        operation: ApiOperation,
        resultClass: Class<Void>
    ) : RetryingServiceTask<Void>(activity, session, operation, request, resultClass) {

        private val dialog: ChangePasswordDialog = dialog
        private val newPassword: String = newPassword
        // Outlives the dialog, so the new credentials are stored even when it has been detached.
        private val appContext: Context = activity.applicationContext

        override fun onSuccess(result: Void?) {
            dialog.onPasswordChanged(newPassword, appContext)
        }

        override fun onError(fault: Fault) {
            dialog.showFault(fault)
        }
    }
}
