/*
 * Extension on String's companion that always returns the empty string.
 */
package app.view.util

fun String.Companion.emptyNameOf(): String {
    return ""
}
