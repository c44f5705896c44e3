/*
 * Returns the fully qualified runtime class name of the fragment.
 */
package app.view.util

import androidx.fragment.app.Fragment

fun Fragment.getClassName(): String {
    return this::class.java.name
}
