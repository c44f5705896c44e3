package security;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * The 64-byte database key kept under an alias: made at random on first use, then read back. It is
 * stored only encrypted with an Android Keystore key of the same alias, as "iv:ciphertext" in
 * Base64.
 */
public class SecureKeyProvider {
    private static final int KEY_LENGTH = 64;
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private final byte[] key;

    private SecureKeyProvider(byte[] key) {
        this.key = key;
    }

    public static synchronized SecureKeyProvider getInstance(Context context, String alias) {
        SharedPreferences preferences = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String stored = preferences.getString(alias, null);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            if (stored == null) {
                byte[] key = new byte[KEY_LENGTH];
                new SecureRandom().nextBytes(key);
                cipher.init(Cipher.ENCRYPT_MODE, keystoreKey(alias));
                stored = Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + ":"
                        + Base64.encodeToString(cipher.doFinal(key), Base64.NO_WRAP);
                preferences.edit().putString(alias, stored).apply();
                return new SecureKeyProvider(key);
            }
            String[] parts = stored.split(":");
            cipher.init(Cipher.DECRYPT_MODE, keystoreKey(alias),
                    new GCMParameterSpec(128, Base64.decode(parts[0], Base64.NO_WRAP)));
            return new SecureKeyProvider(cipher.doFinal(Base64.decode(parts[1], Base64.NO_WRAP)));
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("The database key can't be read", e);
        }
    }

    /** The Keystore's AES key under alias, made on first use; it never leaves the Keystore. */
    private static SecretKey keystoreKey(String alias) throws GeneralSecurityException, IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        SecretKey existing = (SecretKey) keyStore.getKey(alias, null);
        if (existing != null) {
            return existing;
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(alias,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build());
        return generator.generateKey();
    }

    public byte[] getKey() {
        return key;
    }
}
