/*
 * Single-field request naming the consumption location whose payments are listed.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class PaymentsListRequest implements IRequestParameters {

    public String idConsumptionLocation;
}
