/*
 * Carries the string id of the consumption location whose association is targeted.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class DeleteConsumptionLocationAssociationRequest implements IRequestParameters {

    public String idConsumptionLocation;

}
