/*
 * Encrypts or decrypts a string with a cipher from BiometricCipher that can be used only after a
 * strong biometric prompt succeeds. Both encrypt and authenticate go through showPrompt, which
 * opens the prompt with the cipher wrapped in a CryptoObject. On success it runs doFinal on the
 * cipher returned in the authentication result. encrypt packs the IV and ciphertext into a Base64
 * string with a two-byte size header, and authenticate parses that string, builds a decrypt cipher
 * from the stored IV and returns the plaintext. Results and failures reach the caller through
 * onFinish as a BiometricPromptResult.
 */
package app.biometrics

import android.app.Activity
import android.os.Build
import android.util.Base64

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.logging.Logger

import com.melnetro.myenel.R

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.InvalidAlgorithmParameterException

import javax.crypto.Cipher

class BiometricAuthHelper :
    BiometricAuthenticator {

    private val requestCode: Int = 123
    /**
     * Both fields are replaced on every showPrompt call, so only the most recent prompt is held.
     */
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    private lateinit var biometricPrompt: BiometricPrompt

    private fun showPrompt(
        cipher: Cipher,
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        description: String,
        data: ByteArray,
        onSuccess: (ByteArray, ByteArray) -> Unit,
        onFail: () -> Unit
    ) {
        biometricPrompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), object : BiometricPrompt.AuthenticationCallback() {
            // Any error, including cancel or a press of the negative button, ends in onFail, and
            // the error code and text are dropped.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                onFail()
            }

            // Called for each rejected attempt while the prompt stays open; the final outcome
            // arrives through onAuthenticationError or onAuthenticationSucceeded.
            override fun onAuthenticationFailed() {
                Logger
                    .tag("[Biometrics]")
                    .debug("onAuthenticationFailed")
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                Logger
                    .tag("[Biometrics]")
                    .debug("onAuthenticationSucceeded")
                try {
                    // requireNotNull throws when the result carries no cipher; that exception, or
                    // a doFinal failure, is caught below and turned into onFail.
                    val cipher = requireNotNull(result.cryptoObject?.cipher)
                    val data = cipher.doFinal(data)
                    // For encryption, cipher.iv is the IV chosen when the cipher was initialised,
                    // and encrypt stores it in the header; authenticate ignores it.
                    onSuccess(data, cipher.iv)
                } catch (e: Throwable) {
                    Logger
                        .tag("[Biometrics]")
                        .error(e, "decrypt crash")
                    onFail()
                }
            }
        })

        promptInfo = BiometricPrompt
            .PromptInfo
            .Builder()
            .setTitle(title)
            .setSubtitle(subtitle)
            .setDescription(description)
            .setNegativeButtonText(activity.getText(R.string.biometric_cancel_btn))
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .build()

        biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
    }

    override fun getBiometricStatus(activity: Activity): Int {
        val biometricManager = BiometricManager.from(activity)

        // Below API 23 this reports no hardware without asking BiometricManager; otherwise it asks
        // about strong biometrics or device credential, a wider set than the prompt itself
        // accepts.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            biometricManager.canAuthenticate(
                BIOMETRIC_STRONG or
                    DEVICE_CREDENTIAL
            )
        } else {
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
        }
    }

    override fun authenticate(
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        description: String,
        data: String,
        onFinish: (BiometricPromptResult) -> Unit
    ) {
        try {
            BiometricCipher.apply {
                // Stored layout: iv size, data size, iv, data
                val cipher = ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT))
                // Each size is one byte. The data size byte keeps only the low byte of a longer
                // ciphertext, so the ciphertext is read as all that follows the IV.
                val ivSize = cipher.read()
                cipher.read()

                val iv = ByteArray(ivSize)

                cipher.read(iv)
                // available() on a ByteArrayInputStream is the count of unread bytes, so dataByte
                // takes the whole remainder as ciphertext.
                val dataByte = ByteArray(cipher.available())
                cipher.read(dataByte)

                // The success lambda ignores the returned IV and decodes the decrypted bytes as
                // UTF-8.
                showPrompt(
                    createDecryptCipher(iv),
                    activity,
                    title,
                    subtitle,
                    description,
                    dataByte,
                    { encryptedData, _ ->
                        onFinish(BiometricPromptResult(true, data = String(encryptedData, Charsets.UTF_8)))
                    },
                    {
                        onFinish(BiometricPromptResult(false))
                    }
                )
            }
        } catch (e: Exception) {
            // Any failure before the prompt opens, such as bad Base64 or a cipher that cannot be
            // created, is reported as ERROR_NO_BIOMETRICS, which BiometricDialogController treats
            // as needing biometric setup.
            Logger
                .tag("[Biometrics]")
                .error(e, "BiometricsHelper().initKeys")
            onFinish(BiometricPromptResult(false, BiometricException(BiometricPrompt.ERROR_NO_BIOMETRICS, "")))
        }
    }

    override fun encrypt(
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        description: String,
        data: String,
        onFinish: (BiometricPromptResult) -> Unit
    ) {
        try {
            val cipher = BiometricCipher.createEncryptCipher()

            showPrompt(
                cipher,
                activity,
                title,
                subtitle,
                description,
                data.toByteArray(Charsets.UTF_8),
                { encryptedData, iv ->
                    val cipherData = ByteArrayOutputStream()
                    // ByteArrayOutputStream.write(Int) keeps only the low byte: a 12-byte IV and
                    // 40-byte ciphertext give header 0x0C 0x28, but a 300-byte ciphertext would be
                    // stored as 44; authenticate reads the ciphertext to the end instead.
                    cipherData.write(iv.size)
                    cipherData.write(encryptedData.size)

                    cipherData.write(iv)
                    cipherData.write(encryptedData)

                    onFinish(
                        BiometricPromptResult(
                            success = true,
                            data = Base64.encodeToString(cipherData.toByteArray(), Base64.DEFAULT)
                        )
                    )
                },
                {
                    onFinish(BiometricPromptResult(success = false))
                }
            )
        } catch (e: InvalidAlgorithmParameterException) {
            // Only this exception gives encrypt an ERROR_NO_BIOMETRICS result; other failures
            // return no error, so BiometricDialogController shows a toast instead of the setup
            // dialog.
            onFinish(BiometricPromptResult(false, BiometricException(BiometricPrompt.ERROR_NO_BIOMETRICS, e.message ?: "")))
        } catch (e: Exception) {
            Logger
                .tag("[Biometrics]")
                .error(e, "BiometricsHelper().initKeys")
            onFinish(BiometricPromptResult(false))
        }
    }
}
