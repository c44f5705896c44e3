/*
 * Open so that subclasses can change get; each call resolves the id through context.
 */
package app.common.ui

import android.content.Context

/**
 * Strings from the app's resources.
 */
open class ResourceStringProvider(private val context: Context) : StringProvider {
    override fun get(id: Int): String = context.getString(id)
}
