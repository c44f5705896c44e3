/*
 * Creates AES/CBC/PKCS7 ciphers from one Android Keystore key that needs user authentication, so
 * data can be encrypted and later decrypted. Both public factories look up the key by the same
 * name first. The key is therefore made on first use and shared by encryption and decryption. A
 * decrypt cipher works only with the IV from an encrypt cipher that used the same key.
 */
package app.biometrics

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

object BiometricCipher {

    /**
     * Returns the existing Keystore key under keyName, generating a new AES key only when none
     * exists yet or the existing one has been permanently invalidated.
     */
    private fun getOrCreateKey(keyName: String): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        keyStore.getKey(keyName, null)?.let { existing ->
            try {
                // A trial encrypt init is how invalidation is found: the Keystore throws
                // KeyPermanentlyInvalidatedException here, and any other exception propagates to
                // the caller.
                createCipher().init(Cipher.ENCRYPT_MODE, existing as SecretKey)
                return existing
            } catch (e: KeyPermanentlyInvalidatedException) {
                // After the entry is deleted, control falls through to make a new key under the
                // same name, so data encrypted with the old key can no longer be decrypted.
                keyStore.deleteEntry(keyName)
            }
        }
        // purpose 3 = encrypt | decrypt
        val builder = KeyGenParameterSpec.Builder(
            keyName,
            3
        )
            .apply {
                setBlockModes("CBC")
                setEncryptionPaddings("PKCS7Padding")
                setKeySize(128)
                // The key can then be used only after the user authenticates, so the ciphers
                // returned below must be unlocked through an authentication prompt.
                setUserAuthenticationRequired(true)
            }
            .build()
        val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
        keyGenerator.init(builder)
        return keyGenerator.generateKey()
    }

    fun createDecryptCipher(iv: ByteArray): Cipher {
        val key = getOrCreateKey("encrypt_key")
        // The iv must be the cipher.iv saved from the matching encrypt cipher, because CBC needs
        // the same 16-byte IV to decrypt.
        return createCipher().also { cipher -> cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(iv)) }
    }

    fun createEncryptCipher(): Cipher {
        val key = getOrCreateKey("encrypt_key")
        // No IV is passed, so the provider makes a random one, which callers must store with the
        // ciphertext.
        return createCipher().also { cipher -> cipher.init(Cipher.ENCRYPT_MODE, key) }
    }

    private fun createCipher(): Cipher =
        Cipher.getInstance("${KeyProperties.KEY_ALGORITHM_AES}/${KeyProperties.BLOCK_MODE_CBC}/${KeyProperties.ENCRYPTION_PADDING_PKCS7}")
}
