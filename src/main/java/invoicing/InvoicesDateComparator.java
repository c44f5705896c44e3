/*
 * Compares second's date to first's to get descending order: an older first invoice gives a
 * positive result and sorts after. Two dateless invoices tie.
 */
package invoicing;

import com.melnetro.myenel.common.service.responses.Invoice;

import java.util.Comparator;

/**
 * Newest invoice first; invoices without a date go last.
 */
public class InvoicesDateComparator implements Comparator<Invoice> {
    @Override
    public int compare(Invoice first, Invoice second) {
        if (first.date == null) return second.date == null ? 0 : 1;
        if (second.date == null) return -1;
        return second.date.compareTo(first.date);
    }
}
