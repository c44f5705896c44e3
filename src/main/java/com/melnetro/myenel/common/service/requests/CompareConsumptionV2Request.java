/*
 * Single-field request carrying the consumption location id as a string.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class CompareConsumptionV2Request implements IRequestParameters {

    public String idConsumptionLocation;
}
