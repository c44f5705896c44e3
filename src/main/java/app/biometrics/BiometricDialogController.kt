/*
 * Drives the biometric flow for one FragmentActivity: it checks availability, asks the user to
 * enable biometrics, runs authBiometric.encrypt and turns failures into dialogs, toasts and
 * integer codes for the caller. It keeps one AlertDialog reference, so opening a dialog first
 * dismisses the previous one. The button handlers dismiss that dialog before calling back.
 */
package app.biometrics

import android.os.Build
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import app.logging.Logger

import com.melnetro.myenel.R

import app.session.SessionRepository

import app.dialog.createDialogBuilder

class BiometricDialogController(
    private val fragment: FragmentActivity,
    private val authBiometric: BiometricAuthenticator,
    private val storage: SessionRepository
) {
    /**
     * Holds the latest dialog created by showEnableDialog or showSetupDialog.
     */
    private var dialog: AlertDialog? = null

    fun checkAvailability(
        onSuccess: () -> Unit,
        onFail: (Int) -> Unit
    ) {
        // Below API 24 this fails with code 1 without asking the authenticator; authenticate uses
        // the same check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            onFail(1)
            return
        }

        val result = authBiometric.getBiometricStatus(fragment)

        // Any status other than success is passed on unchanged.
        if (result == BiometricManager.BIOMETRIC_SUCCESS) {
            onSuccess()
        } else {
            onFail(result)
        }
    }

    fun showEnableDialog(onSuccess: () -> Unit, onFail: (Int) -> Unit) {
        // dismissDialog runs on the builder before create, so a dialog still open from an earlier
        // call is closed before the field points to the new one. setCancelable(false) leaves the
        // buttons as the only way to close it.
        createDialogBuilder(fragment)
            .apply {
                setTitle(fragment.getString(R.string.autentificare_biometric))
                setMessage(fragment.getString(R.string.biometric_enable_text))
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setPositiveButton(R.string.yes) { _, _ -> onYesClicked(onSuccess) }
                setNegativeButton(R.string.no) { _, _ -> onNoClicked(onFail) }
            }
            .apply { dismissDialog() }
            .create()
            .apply { dialog = this }
            ?.show()
    }

    fun dismissDialog() {
        dialog?.dismiss()
    }

    fun authenticate(data: String, onSuccess: (BiometricPromptResult) -> Unit, onFail: (Int) -> Unit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            onFail(1)
            return
        }

        // Uses the encrypt path, so a successful result carries the Base64 string built by
        // BiometricAuthHelper.encrypt.
        authBiometric.encrypt(
            fragment,
            title = fragment.getString(R.string.autentificare_biometric),
            subtitle = fragment.getString(R.string.biometric_subtitle),
            description = fragment.getString(R.string.biometric_description),
            data = data,
            onFinish = { result ->
                if (result.success) {
                    onSuccess(result)
                } else {
                    val reason = result.error?.message.orEmpty()
                    Logger.error(reason)
                    // ERROR_NO_BIOMETRICS comes from encrypt failing to set up its cipher; the
                    // user is sent to the setup dialog, and its code is forwarded to onFail.
                    val needsEnroll = result.error?.code == BiometricPrompt.ERROR_NO_BIOMETRICS
                    if (needsEnroll) {
                        showSetupDialog(
                            onResult = {
                                onFail(it)
                            }
                        )
                    } else {
                        Toast.makeText(fragment, "Eroare biometrics: $reason", Toast.LENGTH_LONG).show()
                        onFail(1000)
                    }
                }
            }
        )
    }

    fun showSetupDialog(
        onResult: (Int) -> Unit
    ) {
        createDialogBuilder(fragment)
            .apply {
                setTitle(fragment.getString(R.string.autentificare_biometric))
                setMessage(fragment.getString(R.string.biometric_setup_text))
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setNegativeButton(R.string.ok) { _, _ -> onSetupOkClicked(onResult) }
            }
            .apply { dismissDialog() }
            .create()
            .apply { dialog = this }
            ?.show()
    }

    private fun onYesClicked(
        onSuccess: () -> Unit
    ) {
        dialog?.dismiss()
        onSuccess()
    }

    private fun onNoClicked(
        onFail: (Int) -> Unit
    ) {
        dialog?.dismiss()
        onFail(1000)
    }

    private fun onSetupOkClicked(
        onResult: (Int) -> Unit
    ) {
        // Keep-me-logged-in is switched off before the caller learns that biometrics must be set
        // up.
        storage.setKeepMeLoggedIn(false)
        dialog?.dismiss()
        onResult(BiometricPrompt.ERROR_NO_BIOMETRICS)
    }
}
