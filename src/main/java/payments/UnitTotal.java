/*
 * balance starts at 0 and grows by each added item's balance; adding an item twice counts it
 * twice.
 */
package payments;

import com.melnetro.myenel.common.service.responses.InvoiceItem;

/**
 * The unpaid total of one organisation unit, summed over its invoice items.
 */
public class UnitTotal {
    public float balance = 0f;

    public void add(InvoiceItem invoiceItem) {
        balance += invoiceItem.balance;
    }
}
