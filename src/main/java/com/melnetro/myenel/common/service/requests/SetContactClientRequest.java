/*
 * Three optional string elements, prenume_persoana_contact, nume_persoana_contact and cnp, any of
 * which may stay null.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@Default
public class SetContactClientRequest implements IRequestParameters {

    @Element(required = false)
    public String prenume_persoana_contact;

    @Element(required = false)
    public String nume_persoana_contact;

    @Element(required = false)
    public String cnp;

}
