/*
 * Empty abstract type with only a public no-argument constructor.
 */
package com.melnetro.myenel.account.electronicinvoice;

public abstract class ElectronicInvoiceBase {
    public ElectronicInvoiceBase() {
    }

}
