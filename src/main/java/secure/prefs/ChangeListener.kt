/*
 * Receives the keys only; the stored values are not passed.
 */
package secure.prefs

/**
 * Told which keys an edit put, once the edit is committed or applied.
 */
interface ChangeListener {
    fun onChanged(keys: List<String>)
}
