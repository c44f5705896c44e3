/*
 * Wraps a SharedPreferences.Editor so that every typed put becomes an encrypted, encoded string
 * written through putString. It also gathers the written keys and hands them to the listener when
 * the edit is committed or applied.
 */
package secure.prefs

import android.content.SharedPreferences
import codec.ValueCodec
import security.SecureCipher

class SecureEditor(
    private val editor: SharedPreferences.Editor,
    private val securable: SecureCipher,
    private val encoder: (ByteArray) -> String,
    private val listener: ChangeListener,
    private val changedKeys: MutableList<String> = mutableListOf()
) : SharedPreferences.Editor {
    // Every value is stored as an encrypted, encoded string.
    override fun putString(key: String, value: String?): SharedPreferences.Editor {
        // A null value skips encryption and goes on as null, which the platform editor treats as
        // removing the key.
        val result: String? = value?.let {
            securable.encrypt(it).let { bytes ->
                encoder(bytes)
            }
        }
        editor.putString(key, result)
        // The key is recorded even for a null value, and putting the same key twice records it
        // twice.
        changedKeys.add(key)
        return this
    }

    override fun putStringSet(
        key: String,
        values: MutableSet<String>?
    ) = putString(key, values?.let { ValueCodec.encodeStringSet(it) })


    override fun putInt(
        key: String,
        value: Int
    ) = putString(key, value.toString())

    override fun putLong(
        key: String,
        value: Long
    ) = putString(key, value.toString())


    override fun putFloat(
        key: String,
        value: Float
    ) = putString(key, value.toString())


    override fun putBoolean(
        key: String,
        value: Boolean
    ) = putString(key, ValueCodec.encodeBoolean(value))


    /**
     * Remove and clear record no keys, so on their own they never reach the listener.
     */
    override fun remove(key: String): SharedPreferences.Editor {
        editor.remove(key)
        return this
    }


    override fun clear(): SharedPreferences.Editor {
        editor.clear()
        return this
    }


    /**
     * Commit writes first and then notifies, whereas apply notifies before it queues the write.
     */
    override fun commit(): Boolean {
        return editor.commit().also {
            notifyChanges()
        }
    }

    override fun apply() {
        notifyChanges()
        editor.apply()
    }

    private fun notifyChanges() {
        if (changedKeys.isNotEmpty()) {
            // toList gives the listener a copy, so clearing the buffer afterwards leaves the
            // delivered list intact.
            listener.onChanged(changedKeys.toList())
            changedKeys.clear()
        }
    }
}
