/*
 * Implementations supply only the one-argument get; the vararg overload formats its result by
 * String.format rules.
 */
package app.common.ui

import androidx.annotation.StringRes

/** Texts from resources, for code that holds no Context. */
interface StringProvider {
    operator fun get(@StringRes id: Int): String

    /** The text with its format arguments filled in. */
    operator fun get(@StringRes id: Int, vararg args: Any): String = get(id).format(*args)
}
