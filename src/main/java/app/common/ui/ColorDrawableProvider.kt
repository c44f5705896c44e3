/*
 * Picks by resource type: drawable ids give their entry name, and any other id goes to the wrapped
 * ResourceStringProvider.
 */
package app.common.ui

import android.content.Context

/**
 * A drawable's name, or the text of the given string provider for ids that are not drawables.
 */
class ColorDrawableProvider(
    private val context: Context,
    private val colorProvider: ResourceStringProvider
) : StringProvider {
    /**
     * getResourceTypeName throws Resources.NotFoundException for an unknown id.
     */
    override fun get(id: Int): String =
        if (context.resources.getResourceTypeName(id) == "drawable") context.resources.getResourceEntryName(id)
        else colorProvider.get(id)
}
