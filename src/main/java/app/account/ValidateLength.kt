package app.account

/** Length of the text for the field checks; a missing text counts as empty. */
fun String?.validateLength(): Int = this?.length ?: 0
