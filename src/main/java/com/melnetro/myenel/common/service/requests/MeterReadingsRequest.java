/*
 * Single-field request naming the consumption location for meter readings.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class MeterReadingsRequest implements IRequestParameters {

    public String idConsumptionLocation;

}
