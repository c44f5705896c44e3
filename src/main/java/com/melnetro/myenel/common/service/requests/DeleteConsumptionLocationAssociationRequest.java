package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Removes the association of the user with the given consumption location.
 */
@XmlDefault
public class DeleteConsumptionLocationAssociationRequest implements IRequestParameters {

    public String idConsumptionLocation;

}
