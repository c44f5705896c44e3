/*
 * Reverses the arguments of compareByMonth, so for example 2024/1 sorts before 2023/12, newest
 * first.
 */
package compare;

import com.melnetro.myenel.common.service.responses.Consumption;

import java.util.Comparator;

/**
 * Orders consumptions by year and month, newest first, as the table lists them.
 */
class ConsumptionComparator implements Comparator<Consumption> {

    @Override
    public int compare(Consumption c1, Consumption c2) {
        return ConsumptionGraphComparator.compareByMonth(c2, c1);
    }
}
