/*
 * Renders one invoice as a list section: the header row shows the invoice, and each item row shows
 * one of its annexes. The section config pairs the header layout with InvoiceViewHolder and the
 * item layout with AnnexViewHolder. The bind methods cast the incoming holder back to the matching
 * type and skip it on a mismatch. Taps pass the invoice, or the invoice and annex, to the
 * callbacks given at construction.
 */
package app.invoice

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import callback.ActionCallback
import callback.BytesCallback
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.responses.Annex
import com.melnetro.myenel.common.service.responses.Invoice
import com.melnetro.myenel.common.utils.CurrencyFormatter
import com.melnetro.myenel.common.utils.DateFormatter
import java.util.Date
import section.ListSection
import section.SectionConfig

class InvoiceItem(
    private val invoice: Invoice,
    private val onClickInvoice: ActionCallback,
    private val onClickAnnex: BytesCallback,
) : ListSection(
    SectionConfig.builder()
        .headerLayout(R.layout.item_list_payment_history)
        .itemLayout(R.layout.item_list_payment_history_x)
        .build(),
) {
    override fun createHeaderHolder(view: View) =
        InvoiceViewHolder(view, onClickInvoice)

    override fun createItemHolder(view: View) =
        AnnexViewHolder(view, onClickAnnex)

    override fun bindHeader(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? InvoiceViewHolder)
            ?.bind(invoice)
    }

    override fun bindItem(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as? AnnexViewHolder)?.let { holder ->
            val item = invoice
            // position indexes annexes directly, so it must stay below the count itemCount
            // reports.
            val annex = item.annexes[position]
            holder.bind(item, annex)
        }
    }

    /**
     * A null annex list counts as zero item rows.
     */
    override fun itemCount() =
        invoice.annexes?.size ?: 0

    // View holders.
    class InvoiceViewHolder(
        private val view: View, private val onClickInvoice: ActionCallback
    ) : RecyclerView.ViewHolder(view) {

        private val idText: TextView = view.findViewById(R.id.tv_id)
        private val maturityText: TextView = view
            .findViewById(R.id.tv_maturity)

        private val sumText: TextView = view.findViewById(R.id.tv_sum)

        fun bind(invoice: Invoice) {
            // The listener is reset on each bind, so a recycled holder reports the invoice it
            // currently shows.
            view.setOnClickListener { onClickInvoice.invoke(invoice) }

            // The id and the invoice date share one view, on two lines.
            idText.text = "${invoice.idInvoiceBill}\n${DateFormatter.format(invoice.date)}"
            maturityText.text = DateFormatter.format(invoice.maturity)
            sumText.text = CurrencyFormatter.formatWithoutSymbol(invoice.currentAmount)

            // The checks run in order: paid is green, unpaid and not yet due uses the message
            // colour, overdue with amount 0 or less is green, and any other overdue invoice is
            // red.
            if (invoice.status == Invoice.Status.Paid) {
                sumText.setTextColor(
                    ContextCompat.getColor(
                        view.context, R.color.green_normal
                    )
                )
            } else if (Date().compareTo(invoice.maturity) < 0) {
                sumText.setTextColor(
                    ContextCompat.getColor(
                        view.context, R.color.txt_message
                    )
                )
            } else if (invoice.amount <= 0) {
                sumText.setTextColor(
                    ContextCompat.getColor(
                        view.context, R.color.green_normal
                    )
                )
            } else {
                sumText.setTextColor(
                    ContextCompat.getColor(
                        view.context, R.color.red
                    )
                )
            }
        }
    }

    class AnnexViewHolder(
        private val view: View, private val onClickAnnex: BytesCallback
    ) : RecyclerView.ViewHolder(view) {

        private val numberText: TextView = view.findViewById(R.id.tv_id)

        fun bind(invoice: Invoice, annex: Annex) {
            // Rebinding replaces the listener, so a recycled row passes its current invoice and
            // annex.
            view.setOnClickListener { onClickAnnex.invoke(invoice, annex) }
            numberText.text = annex.invoiceNumber
        }
    }
}
