package com.melnetro.myenel

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * The device's "AndroidKeyStore" for the tests (the JVM and Robolectric have none): AES keys made by
 * its KeyGenerator are kept by alias in memory and read back through its KeyStore. The app makes
 * its database key at start, so keystore.security (in surefire's argLine) adds the store to every
 * test JVM before any app is created.
 */
class FakeAndroidKeyStore : Provider("AndroidKeyStore", "1.0", "test key store") {
    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys)
        override fun engineContainsAlias(alias: String) = keys.containsKey(alias)
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    /** Reads the spec by reflection: the app's KeyGenParameterSpec may come from another sandbox's loader. */
    class AesGenerator : KeyGeneratorSpi() {
        private var spec: AlgorithmParameterSpec? = null

        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(keysize: Int, random: SecureRandom?) = throw UnsupportedOperationException()
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            spec = params
        }

        private fun read(name: String) = spec!!.javaClass.getMethod(name).invoke(spec)

        override fun engineGenerateKey(): SecretKey {
            val generator = KeyGenerator.getInstance("AES", "SunJCE")
            generator.init(read("getKeySize") as Int)
            return generator.generateKey().also { keys[read("getKeystoreAlias") as String] = it }
        }
    }

    companion object {
        private val keys = java.util.concurrent.ConcurrentHashMap<String, SecretKey>()

        /**
         * Makes the store the JVM's "AndroidKeyStore", empty. The JVM's provider list outlives the
         * test sandboxes, so the store is added only when the one there is not this class (none yet,
         * or one loaded by another sandbox's class loader, whose keys this class can't see).
         */
        fun install() {
            keys.clear()
            if (Security.getProvider("AndroidKeyStore")?.javaClass != FakeAndroidKeyStore::class.java) {
                Security.removeProvider("AndroidKeyStore")
                Security.addProvider(FakeAndroidKeyStore())
            }
        }
    }
}
