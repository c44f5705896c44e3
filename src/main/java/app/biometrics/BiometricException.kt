/*
 * Exception that carries an integer error code along with its message.
 */
package app.biometrics

data class BiometricException(
    val code: Int,
    override val message: String
) : Exception(message)
