package codec

import org.json.JSONArray

/**
 * Turns the values a preferences editor takes into the one string form that gets encrypted.
 */
object ValueCodec {

    /** The set as a JSON array of its strings. */
    fun encodeStringSet(values: Set<String>): String = JSONArray(values).toString()

    fun encodeBoolean(value: Boolean): String = value.toString()
}
