/*
 * Request body sending a new meter index for a consumption location, with all four fields
 * serialized through @Default. Series and measured size start empty and the index starts at zero,
 * so unset fields still carry a value.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class UpdateMeterIndexToSapRequest implements IRequestParameters {

    public String idConsumptionLocation;
    public String series = "";
    public String measuredSize = "";
    public double newIndex = 0d;

}
