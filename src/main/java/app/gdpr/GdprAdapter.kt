/*
 * A RecyclerView adapter over GDPRItem that reuses the item_list_payment_history row. Its id,
 * maturity and sum fields show the client code, date and agreement type. Setting items redraws
 * every row.
 */
package app.gdpr

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.responses.GDPRItem
import com.melnetro.myenel.common.utils.DateFormatter

/**
 * The consents given so far: client code, date and kind of each agreement.
 */
class GdprAdapter : RecyclerView.Adapter<GdprAdapter.ItemHolder>() {

    /**
     * Null counts as empty, so getItemCount returns 0 and no row is bound.
     */
    var items: List<GDPRItem>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Returns null for an out-of-range position or an unset list.
     */
    fun getItem(position: Int): GDPRItem? = items?.getOrNull(position)

    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_payment_history, parent, false))

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        // Called only for positions below getItemCount, so items is non-null here.
        val item = items!![position]
        holder.clientCode.text = item.clientCode
        holder.date.text = DateFormatter.format(item.accordDate)
        holder.type.text = item.accordType
    }

    class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
        val clientCode: TextView = view.findViewById(R.id.tv_id)
        val date: TextView = view.findViewById(R.id.tv_maturity)
        val type: TextView = view.findViewById(R.id.tv_sum)
    }
}
