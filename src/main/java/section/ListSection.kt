/*
 * A subclass makes and binds each row kind through its own pair of methods, so header and item
 * rows may use different holder classes. config is fixed at construction.
 */
package section

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A part of a sectioned list: a header row followed by [itemCount] item rows, drawn with the
 * layouts of its [config].
 */
abstract class ListSection(val config: SectionConfig) {

    abstract fun createHeaderHolder(view: View): RecyclerView.ViewHolder

    abstract fun createItemHolder(view: View): RecyclerView.ViewHolder

    abstract fun bindHeader(viewHolder: RecyclerView.ViewHolder)

    abstract fun bindItem(viewHolder: RecyclerView.ViewHolder, position: Int)

    abstract fun itemCount(): Int
}
