/*
 * Opens a contact of a given type for a consumption location; communicationChannel defaults to a
 * fixed literal.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class CreateNewContactRequest implements IRequestParameters {

    public long idContactType;
    public String idConsumptionLocation;
    public String communicationChannel = "MOBIL";
}
