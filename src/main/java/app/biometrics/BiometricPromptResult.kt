/*
 * Result of a biometric prompt: a success flag, an optional error and an optional data string.
 */
package app.biometrics

data class BiometricPromptResult(
    val success: Boolean,
    val error: BiometricException? = null,
    val data: String? = null
)
