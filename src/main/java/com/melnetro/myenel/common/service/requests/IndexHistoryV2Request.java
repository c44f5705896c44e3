/*
 * Single-field request carrying a consumption location id for index history.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class IndexHistoryV2Request implements IRequestParameters {

    public String idConsumptionLocation;
}
