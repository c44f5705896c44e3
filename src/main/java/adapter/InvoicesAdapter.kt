/*
 * Each section takes itemCount() + 1 adapter positions, header first. locate walks the sections to
 * turn a flat position into a section index and item row, and the view type encodes that index so
 * onCreateViewHolder can ask the right section for its layout and holder.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import section.ListSection

/**
 * A list made of sections, one after another, each a header row and its item rows.
 */
class InvoicesAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val sections = ArrayList<ListSection>()

    fun clear() = sections.clear()

    fun add(section: ListSection) {
        sections.add(section)
    }

    override fun getItemCount() = sections.sumOf { it.itemCount() + 1 }

    /** The view type carries the section's index and whether the row is its header. */
    override fun getItemViewType(position: Int): Int {
        val (index, row) = locate(position)
        // Headers get even types and items odd ones: section 2's header is 4 and its items 5, and
        // onCreateViewHolder halves the type to find the section again.
        return index * 2 + if (row < 0) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val section = sections[viewType / 2]
        val isHeader = viewType % 2 == 0
        val layout = if (isHeader) section.config.headerLayout else section.config.itemLayout
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        return if (isHeader) section.createHeaderHolder(view) else section.createItemHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val (index, row) = locate(position)
        if (row < 0) sections[index].bindHeader(holder) else sections[index].bindItem(holder, row)
    }

    /** The section of an adapter position, and the item row within it (-1 for the header). */
    private fun locate(position: Int): Pair<Int, Int> {
        var start = 0
        sections.forEachIndexed { index, section ->
            val size = section.itemCount() + 1
            // With sections of 2 and 3 items, positions 0 to 2 belong to section 0 (0 is its
            // header), 3 gives (1, -1) and 5 gives (1, 1).
            if (position < start + size) return index to position - start - 1
            start += size
        }
        // Reached only for a position at or beyond getItemCount.
        throw IndexOutOfBoundsException("position $position")
    }
}
