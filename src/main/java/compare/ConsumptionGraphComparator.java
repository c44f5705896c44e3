/*
 * Shares the year-then-month comparison with ConsumptionComparator, which reverses it.
 */
package compare;

import com.melnetro.myenel.common.service.responses.Consumption;

import java.util.Comparator;

/**
 * Orders consumptions by year and month, oldest first, as the chart draws them.
 */
class ConsumptionGraphComparator implements Comparator<Consumption> {

    @Override
    public int compare(Consumption c1, Consumption c2) {
        return compareByMonth(c1, c2);
    }

    /**
     * Year and month are compared as numbers, so month "9" comes before month "10".
     */
    static int compareByMonth(Consumption c1, Consumption c2) {
        // Year decides first, and month only breaks ties. Both must be numeric strings, or
        // parseInt throws. For example, 2023/9 against 2023/10 gives a negative result, which
        // string order would not.
        int byYear = Integer.compare(Integer.parseInt(c1.year), Integer.parseInt(c2.year));
        if (byYear != 0) {
            return byYear;
        }
        return Integer.compare(Integer.parseInt(c1.month), Integer.parseInt(c2.month));
    }
}
