package extensions

/** The empty string, as `String.empty()`. */
fun String.Companion.empty(): String = ""

/** The platform's line separator, as `String.lineSeparator()`. */
fun String.Companion.lineSeparator(): String = System.lineSeparator()
