/*
 * Single-field request naming the consumption location for the online payments list.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class OnlinePaymentsListCLRequest implements IRequestParameters {

    public String idConsumptionLocation;
}
