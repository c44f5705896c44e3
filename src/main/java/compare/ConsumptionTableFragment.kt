/*
 * Fills a table page from a consumption list. The unit label comes from the list's first entry,
 * and each showData call installs a new adapter over the list it was given. Rows show the month
 * and year, then the quantity formatted by DecimalFormatter.
 */
package compare

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.binding.ConsumptionsBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.responses.Consumption
import com.melnetro.myenel.common.utils.DecimalFormatter

/**
 * The comparison as a table: one row per month with its quantity, under the measure unit.
 */
class ConsumptionTableFragment :
    ConsumptionBaseFragment(R.layout.fragment_compare_consumption_table) {

    private val binding: ConsumptionsBinding by viewBinding(ConsumptionsBinding::bind)

    override fun showData(list: List<Consumption>?) {
        // Null means nothing is loaded yet; the table keeps what it showed before.
        list ?: return
        // An empty list sets null, which clears the label.
        binding.listContainer.unitText.text = list.firstOrNull()?.normalizedMeasureUnit
        // A new adapter each time, so the table shows exactly this list in its given order.
        // Nothing here sorts it.
        binding.consumptionsList.adapter = ConsumptionRowAdapter(requireContext(), list)
    }

    private class ConsumptionRowAdapter(context: Context, items: List<Consumption>) :
        ArrayAdapter<Consumption>(context, R.layout.item_list_consumption, items) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Reuses a recycled row when one is offered, and inflates otherwise.
            val view = convertView
                ?: LayoutInflater.from(context).inflate(R.layout.item_list_consumption, parent, false)
            val consumption = getItem(position)!!
            // Month first, as the strings hold it. For example, month "3" of year "2024" shows as
            // "3.2024".
            view.findViewById<TextView>(R.id.tv_month).text = consumption.month + "." + consumption.year
            view.findViewById<TextView>(R.id.tv_quantity).text = DecimalFormatter.format(consumption.quantity)
            return view
        }
    }
}
