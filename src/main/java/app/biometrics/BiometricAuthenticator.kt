/*
 * Both prompt methods report only through onFinish with a BiometricPromptResult, so callers learn
 * the outcome asynchronously. getBiometricStatus lets them check first whether the prompt can run
 * at all.
 */
package app.biometrics

import android.app.Activity
import androidx.fragment.app.FragmentActivity

/**
 * Biometric prompt over a Keystore key: encrypt stores data behind the user's fingerprint,
 * authenticate opens it again.
 */
interface BiometricAuthenticator {

    /** BiometricManager's status for strong biometrics; 0 when they can be used. */
    fun getBiometricStatus(activity: Activity): Int

    /**
     * The three texts are shown on the prompt, and the outcome of sealing data reaches onFinish.
     */
    fun encrypt(
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        description: String,
        data: String,
        onFinish: (BiometricPromptResult) -> Unit
    )

    /** Decrypts userAuth after the prompt; the result carries the plain text. */
    fun authenticate(
        activity: FragmentActivity,
        title: String,
        subTitle: String,
        description: String,
        userAuth: String,
        onFinish: (BiometricPromptResult) -> Unit
    )
}
