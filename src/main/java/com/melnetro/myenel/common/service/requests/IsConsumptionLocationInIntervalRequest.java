/*
 * Single-field request passing a consumption location id as a string.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class IsConsumptionLocationInIntervalRequest implements IRequestParameters {

    public String idConsumptionLocation;
}
