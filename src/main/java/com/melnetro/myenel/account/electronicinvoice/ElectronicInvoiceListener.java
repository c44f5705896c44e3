/*
 * Callback for a changed contract row, given its position and both checkboxes' states.
 */
package com.melnetro.myenel.account.electronicinvoice;

public interface ElectronicInvoiceListener {

    void onContractOptionsChanged(final int position, final boolean cfeChecked,
                                  final boolean fsmsChecked);
}
