/*
 * Single-field request: the consumption location id whose invoices are listed.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class InvoicesListV3Request implements IRequestParameters {

    public String idConsumptionLocation;
}
