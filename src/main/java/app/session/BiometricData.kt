/*
 * Biometric flags plus optional data; hasData reports whether data is non-null.
 */
package app.session

data class BiometricData(
    val isBiometricEnabled: Boolean = false,
    val isLogout: Boolean = false,
    val data: String? = null
) {
    fun hasData(): Boolean {
        return data != null
    }
}
