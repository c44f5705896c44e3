/*
 * Each call reads the Base64 key stored under alias in the "keys" preferences, or first makes and
 * stores one. It returns a new provider that wraps the decoded bytes, 64 of them, stored as 88
 * Base64 characters.
 */
package security;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

/**
 * The 64-byte database key kept under an alias: made at random on first use, then read back.
 */
public class SecureKeyProvider {
    private static final int KEY_LENGTH = 64;
    private final byte[] key;

    private SecureKeyProvider(byte[] key) {
        this.key = key;
    }

    /**
     * Synchronized, and apply() updates the in-memory preferences at once, so two first calls in
     * one process get the same key.
     */
    public static synchronized SecureKeyProvider getInstance(Context context, String alias) {
        SharedPreferences preferences = context.getSharedPreferences("keys", Context.MODE_PRIVATE);
        String stored = preferences.getString(alias, null);
        if (stored == null) {
            byte[] key = new byte[KEY_LENGTH];
            new SecureRandom().nextBytes(key);
            stored = Base64.encodeToString(key, Base64.NO_WRAP);
            preferences.edit().putString(alias, stored).apply();
        }
        return new SecureKeyProvider(Base64.decode(stored, Base64.NO_WRAP));
    }

    public byte[] getKey() {
        return key;
    }
}
