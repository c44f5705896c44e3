package app.view.util

import androidx.fragment.app.k_2

/**
 * Gives the runtime class's full name, including the package, not the declared receiver type.
 */
fun k_2.getClassName(): String {
    return this::class.java.name
}
