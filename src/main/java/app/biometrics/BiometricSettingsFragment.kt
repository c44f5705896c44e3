/*
 * Settings screen that turns biometric login on or off and opens the change-password dialog. The
 * checkbox always shows storage.sessionInfo.isBiometricEnabled. The click flips it before the
 * outcome is known, so each flow ends by syncing it again. Enabling decodes the saved Basic
 * credentials, checks availability and authenticates to encrypt "username:password". It then
 * stores the result and saves a header without the password. Disabling authenticates to decrypt
 * that data and writes the full credentials back.
 */
package app.biometrics

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
import app.authentication.ChangePasswordDialog
import app.binding.FragmentBiometricSettingsBinding
import app.common.ui.BaseBalanceFragment
import app.common.ui.runIfPlayServicesAvailable
import app.session.AppPreferences
import app.session.BiometricData
import by.kirich1409.viewbindingdelegate.ViewBindingProperty
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.analytics.adobe.AdobeEventFactory
import com.melnetro.myenel.common.utils.BasicAuthUtils
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.main.MainActivity
import javax.inject.Inject

class BiometricSettingsFragment :
    BaseBalanceFragment(R.layout.fragment_biometric_settings) {

    @Inject
    lateinit var authBiometric: BiometricAuthenticator

    private lateinit var bioDialogs: BiometricDialogController

    private val bindingDelegate: ViewBindingProperty<BiometricSettingsFragment, FragmentBiometricSettingsBinding> =
        viewBinding(
            { fragment: BiometricSettingsFragment -> FragmentBiometricSettingsBinding.bind(fragment.requireView()) },
            emptyVbCallback()
        )
    private val binding: FragmentBiometricSettingsBinding by bindingDelegate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injector.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate because it needs the activity and the authenticator that onAttach has
        // already injected.
        bioDialogs = BiometricDialogController(requireActivity(), authBiometric, storage)
    }

    override fun onPause() {
        super.onPause()
        // Any open biometric dialog is closed when the screen leaves the foreground.
        bioDialogs.dismissDialog()
    }

    override fun onResume() {
        super.onResume()
        // The stored flag may have changed while the screen was away, so the checkbox is synced
        // again.
        updateToggleState()
    }

    override fun onStart() {
        super.onStart()
        with(activity as MainActivity) {
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleRes(true, R.string.modify_password_title)
            applyStatusBarStyle(resources.getColor(R.color.account), resources.getColor(R.color.accountDark))
            applyElevation()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By the time this runs the checkbox has already toggled itself, and the handlers reset it
        // from storage.
        binding.bioEnableCheckbox.setOnClickListener { onBiometricToggle(it) }
        binding.changePassword.onClick { showChangePasswordDialog() }
        updateToggleState()
    }

    private fun enableBiometric() {
        val userAuth = AppPreferences.getUserAuth(context)
        // The saved header is decoded from Base64 and split into username and password.
        val (username, password) = BasicAuthUtils.splitCredentials(
            BasicAuthUtils.decodeBase64(userAuth)
        )

        bioDialogs.checkAvailability(
            onSuccess = {
                bioDialogs.authenticate(
                    data = "$username:$password",
                    onSuccess = { result ->
                        storage.sessionInfo = BiometricData(true, data = result.data.orEmpty())
                        AppPreferences.setUserAuth(context, BasicAuthUtils.buildAuthHeader(username, ""))
                        updateToggleState()
                    },
                    onFail = { updateToggleState() }
                )
            },
            onFail = { errorCode ->
                if (errorCode == BIOMETRIC_ERROR_NONE_ENROLLED) {
                    // With nothing enrolled, the setup dialog is shown, and the checkbox is synced
                    // when it closes, whatever the result.
                    bioDialogs.showSetupDialog { _ -> updateToggleState() }
                } else {
                    updateToggleState()
                }
            }
        )
    }

    private fun onBiometricToggle(button: View) {
        // The toggle is handled only on API 24 and higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val biometricData = storage.sessionInfo

            // The branch follows the stored flag, not the checkbox state that the click just
            // changed.
            if (biometricData.isBiometricEnabled) {
                authBiometric.authenticate(
                    activity = requireActivity(),
                    title = getString(R.string.autentificare_biometric),
                    subTitle = "",
                    description = getString(R.string.biometric_description_disable),
                    userAuth = biometricData.data.orEmpty()
                ) {
                    if (it.success) {
                        // On success, data is the decrypted "username:password", which is restored
                        // as plain credentials.
                        val (username, password) = BasicAuthUtils.splitCredentials(it.data.orEmpty())
                        saveCredentials(username, password)
                    } else {
                        // A failed or cancelled prompt leaves biometric login on, and the checkbox
                        // is set back to checked.
                        updateToggleState()
                    }
                }
            } else {
                enableBiometric()
            }
        }
    }

    private fun saveCredentials(username: String, password: String) {
        // The cleared flag now matches the unchecked checkbox from the click, so the view is not
        // synced again here.
        storage.sessionInfo = BiometricData(isBiometricEnabled = false)
        AppPreferences.setUserAuth(context, BasicAuthUtils.buildAuthHeader(username, password))
    }

    private fun showChangePasswordDialog() {
        analytics.track(AdobeEventFactory.startDispositiveEvent(storage))
        // The dialog opens only when the fragment is attached and Play Services is available.
        context?.runIfPlayServicesAvailable {
            ChangePasswordDialog().show(childFragmentManager, ChangePasswordDialog.TAG)
        }
    }

    private fun updateToggleState() {
        // The stored flag is the only source for the checkbox state.
        binding.bioEnableCheckbox.isChecked = storage.sessionInfo.isBiometricEnabled
    }
}
