package app.biometrics

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/**
 * Biometric sign-in: whether the device can authenticate, and the prompt that encrypts the stored
 * credentials or decrypts them again.
 */
interface BiometricAuthenticator {

    fun getBiometricStatus(activity: Activity): Int

    fun decrypt(
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        description: String,
        data: String,
        onFinish: (BiometricPromptResult) -> Unit
    )

    fun encrypt(
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        description: String,
        data: String,
        onFinish: (BiometricPromptResult) -> Unit
    )
}
