/*
 * Holds a client code and an eneltel, both starting non-null: an empty string and 0.
 */
package com.melnetro.myenel.common.service.requests;

public class AssociateHouseholdConsumptionLocationRequest implements IRequestParameters {

    public String clientCode = "";

    public long eneltel = 0;

}
