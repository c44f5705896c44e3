/*
 * Keeps two values in a private SharedPreferences file: a flag for whether a biometric setup
 * dialog may be shown, and a BiometricData object stored as a Gson JSON string. The file is opened
 * lazily on first use.
 */
package app.session

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

class BiometricPreferences(val context: Context) {

    private val prefsName = "enel_shared_preferences_new"
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }

    private val canShowSetupKey = "CAN_SHOW_USER_BIOMETRIC_SETUP_DIALOG"
    private val userBiometricDataKey = "USER_BIOMETRIC_DATA"

    /**
     * Defaults to true, so the dialog is allowed until false is saved.
     */
    fun canShowSetupDialog(): Boolean {
        return prefs.getBoolean(canShowSetupKey, true)
    }

    fun setCanShowSetupDialog(canShow: Boolean) {
        val editor = prefs.edit()
        editor.putBoolean(canShowSetupKey, canShow)
        editor.apply()
    }

    /**
     * A missing entry is parsed as "{}", so a user with nothing saved reads as not enabled, not
     * logged out, and without data.
     */
    fun getBiometricData(): BiometricData {
        return Gson().fromJson(
            prefs.getString(userBiometricDataKey, "{}"),
            BiometricData::class.java
        )
    }

    /**
     * apply updates the in-memory value at once and writes it to disk in the background.
     */
    fun saveBiometricData(biometricData: BiometricData) {
        prefs.edit().also {
            it.putString(userBiometricDataKey, Gson().toJson(biometricData))
            it.apply()
        }
    }
}
