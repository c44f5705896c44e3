/*
 * Compares second's date to first's to get descending order: an older first payment gives a
 * positive result and sorts after. Two dateless payments tie.
 */
package payments;

import com.melnetro.myenel.common.service.responses.Payment;

import java.util.Comparator;

/**
 * Newest payment first; payments without a date go last.
 */
public class PaymentDateComparator implements Comparator<Payment> {
    @Override
    public int compare(Payment first, Payment second) {
        if (first.date == null) return second.date == null ? 0 : 1;
        if (second.date == null) return -1;
        return second.date.compareTo(first.date);
    }
}
