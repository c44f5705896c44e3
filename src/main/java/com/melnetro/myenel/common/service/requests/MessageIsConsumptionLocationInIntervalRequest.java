/*
 * Same shape as IsConsumptionLocationInIntervalRequest: one string consumption location id.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class MessageIsConsumptionLocationInIntervalRequest implements IRequestParameters {

    public String idConsumptionLocation;
}
