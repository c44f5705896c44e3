/*
 * Draws the comparison as a line chart with one line per year and month names on the x axis.
 * showData copies and sorts the list, pads the first year with zero months back to January,
 * collects distinct month labels, groups entries by year, and turns the groups into up to four
 * coloured data sets. An entry's x position is its index within its year's list, so points line up
 * with labels by order, not by month value.
 */
package compare

import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.utils.Legend
import com.github.mikephil.charting.utils.XLabels
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.responses.Consumption
import com.melnetro.myenel.common.utils.AppConstants
import com.melnetro.myenel.common.utils.ColorUtils2
import app.binding.FragmentCompareConsumptionGraphBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Locale

class ConsumptionGraphFragment :
    ConsumptionBaseFragment(R.layout.fragment_compare_consumption_graph) {
    private val binding: FragmentCompareConsumptionGraphBinding by viewBinding({ fragment: Fragment ->
        FragmentCompareConsumptionGraphBinding.bind(fragment.requireView())
    })

    override fun showData(list: List<Consumption>?) {
        // A null list leaves the chart as it was.
        list ?: return
        // Copied so that the padding and sorting below do not change the caller's list.
        val cmpList = ArrayList(list)
        Collections.sort(cmpList, ConsumptionGraphComparator())

        padMissingMonths(cmpList)
        val labels = collectMonthLabels(cmpList)
        val consumptionDataSets = buildDataSets(groupByYear(cmpList, labels.size))

        val data = LineData(labels, consumptionDataSets)
        styleChart(
            binding.chart,
            data,
            resources.getColor(R.color.my_enel_gray)
        )
    }

    private fun styleChart(
        chart: LineChart,
        data: LineData,
        textColor: Int
    ) {
        chart.setStartAtZero(true)
        chart.setDrawYValues(false)
        chart.setDrawBorder(true)
        chart.setBorderPositions(
            arrayOf(
                BarLineChartBase.BorderPosition.BOTTOM, BarLineChartBase.BorderPosition.LEFT
            )
        )
        chart.setDescription("")
        chart.setNoDataTextDescription("You need to provide data for the chart.")
        chart.setDrawVerticalGrid(false)
        chart.setDrawGridBackground(false)
        chart.setGridColor(textColor)
        chart.setGridWidth(1f)
        chart.setTouchEnabled(false)
        chart.setDragEnabled(true)
        chart.setScaleEnabled(true)
        chart.setPinchZoom(true)
        chart.setDrawLegend(true)
        chart.data = data

        val xl = chart.xLabels
        xl.setPosition(XLabels.XLabelPosition.BOTTOM)
        xl.setAdjustXLabels(false)
        val legend = chart.legend
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT)

        // The x axis is revealed over 2500 ms.
        chart.animateX(2500)
    }

    private fun buildDataSets(consumptionYearGroups: HashMap<String, MutableList<Consumption>>): ArrayList<LineDataSet> {
        val datasets = ArrayList<LineDataSet>()
        var datasetCount = 0
        // Keys are year strings. Sorting them with MonthComparator puts the latest four-digit
        // years first, and the loop stops after four, so older years are left out.
        val monthsSorted = ArrayList(consumptionYearGroups.keys)
        Collections.sort(monthsSorted, MonthComparator())
        for (month in monthsSorted) {
            val entries = toEntries(consumptionYearGroups[month]!!)
            val lineDataSet = LineDataSet(entries, month)
            datasets.add(lineDataSet)
            // Colours follow the data set's order, using indexes 0 to 3.
            styleDataSet(lineDataSet, ColorUtils2.getColorForIndex(datasetCount))
            datasetCount++
            if (datasetCount == 4) {
                break
            }
        }
        return datasets
    }

    private fun formatMonth(consumption: Consumption): String {
        val calendar = Calendar.getInstance()
        // The day is set to 1 before the month so that a short month does not roll over into the
        // next one when today's day is larger, for example the 31st with February.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.YEAR, consumption.year.toInt())
        // Consumption months are 1-based, and Calendar months are 0-based.
        calendar.set(Calendar.MONTH, consumption.month.toInt() - 1)
        // Labels are short month names in the Romanian locale for the app's country code.
        return SimpleDateFormat("MMM", Locale("ro", AppConstants.countryCode))
            .format(calendar.time)
    }

    private fun groupByYear(
        list: List<Consumption>,
        maxPerYear: Int
    ): HashMap<String, MutableList<Consumption>> {
        val consumptionGroupByYear = HashMap<String, MutableList<Consumption>>()

        // Adds each consumption to its year's list, creating the list when the year is seen for
        // the first time, with labels.size as the cap passed in.
        for (c in list) {
            var yearList: MutableList<Consumption>
            if (consumptionGroupByYear.containsKey(c.year)) {
                yearList = consumptionGroupByYear[c.year] ?: ArrayList<Consumption>()
            } else {
                yearList = ArrayList<Consumption>()
                consumptionGroupByYear[c.year] = yearList
            }
            if (yearList.size <= maxPerYear) {
                yearList.add(c)
            }
        }
        return consumptionGroupByYear
    }

    private fun collectMonthLabels(list: List<Consumption>): ArrayList<String> {
        // Keeps distinct month names in first-seen order. For example, a list that covers two full
        // years gives 12 labels.
        val labels = ArrayList<String>(list.size)
        for (consumption in list) {
            if (!labels.contains(formatMonth(consumption))) {
                labels.add(formatMonth(consumption))
            }
        }
        return labels
    }

    private fun toEntries(list: List<Consumption>): ArrayList<Entry> {
        val entries = ArrayList<Entry>()
        var index = 0
        for (consumption in list) {
            entries.add(Entry(consumption.quantity.toFloat(), index))
            index++
        }
        return entries
    }

    // Prepends zero-quantity entries for the months of the year before the first entry
    private fun padMissingMonths(list: ArrayList<Consumption>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        val first = list[0]
        // Inserting each month at index 0 while counting down leaves the padding in ascending
        // order. For example, a first month of 4 inserts 3, then 2, then 1, giving 1, 2, 3, 4.
        for (month in first.month.toInt() - 1 downTo 1) {
            val padding = Consumption()
            padding.year = first.year
            padding.month = month.toString()
            padding.quantity = 0.0
            padding.um = first.um
            list.add(0, padding)
        }
    }

    private fun styleDataSet(
        lineDataSet: LineDataSet,
        color: Int
    ) {
        lineDataSet.setLineWidth(1.75f)
        lineDataSet.setCircleSize(3f)
        lineDataSet.setColor(color)
        lineDataSet.setCircleColor(color)
        lineDataSet.setHighLightColor(color)
    }

    /**
     * Compares strings lexicographically, ignoring case, and reverses the result, so the larger
     * string sorts first. This is not a numeric comparison.
     */
    class MonthComparator : Comparator<String> {
        fun compareMonthsDesc(
            strA: String,
            strB: String
        ) = strA.compareTo(strB, true) * -1

        override fun compare(
            strA: String,
            strB: String
        ) = compareMonthsDesc(strA, strB)
    }
}
