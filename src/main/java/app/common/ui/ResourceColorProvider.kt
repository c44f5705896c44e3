/*
 * Formats the resolved ARGB int as eight uppercase hex digits; for example, opaque red 0xFFFF0000
 * becomes #FFFF0000.
 */
package app.common.ui

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Colour resources written as #AARRGGBB strings.
 */
class ResourceColorProvider(private val context: Context) : StringProvider {
    override fun get(id: Int): String = String.format("#%08X", ContextCompat.getColor(context, id))
}
