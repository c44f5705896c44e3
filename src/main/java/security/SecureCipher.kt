/*
 * Takes the plain string and returns bytes; no decrypt is declared.
 */
package security

/**
 * Encrypts a preference value before it is stored.
 */
interface SecureCipher {
    fun encrypt(value: String): ByteArray
}
