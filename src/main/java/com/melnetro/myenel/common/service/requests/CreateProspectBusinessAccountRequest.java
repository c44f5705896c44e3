/*
 * Adds a company name, orc and a postal address to the parent's consent flags and channel.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

import java.io.Serializable;

@Default
public class CreateProspectBusinessAccountRequest extends CreateEnelClientAccountRequest implements Serializable {

    public String county;
    public String streetName;
    public String streetNo;
    public String fullCompanyName;
    public String orc;
    public String town;
    public String postalCode;

    public String entrance;
    public String apartmentNo;
    public String floor;
    public String flatNo;
}
