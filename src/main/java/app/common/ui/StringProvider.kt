package app.common.ui

import androidx.annotation.StringRes

/** Texts from resources, for code that holds no Context. */
interface StringProvider {
    operator fun get(@StringRes id: Int): String
}
