/*
 * A location id plus two booleans, CFE and FSMS, both false by default.
 */
package com.melnetro.myenel.common.service.requests;

public class ElectronicInvoiceToggleRequest implements IRequestParameters {

    public long idConsumptionLocation = 0;
    public boolean CFE = false;
    public boolean FSMS = false;
}
