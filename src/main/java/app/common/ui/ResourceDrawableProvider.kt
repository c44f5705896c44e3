/*
 * Returns only the entry name, without package or type, for whatever resource id is passed.
 */
package app.common.ui

import android.content.Context

/**
 * Drawable resources by their resource name, e.g. "ic_logo".
 */
class ResourceDrawableProvider(private val context: Context) : StringProvider {
    override fun get(id: Int): String = context.resources.getResourceEntryName(id)
}
