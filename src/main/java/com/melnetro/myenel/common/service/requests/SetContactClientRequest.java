package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;
import xml.XmlElement;

/**
 * Contact person fields, all optional.
 */
@XmlDefault
public class SetContactClientRequest implements IRequestParameters {

    @XmlElement(required = false)
    public String prenume_persoana_contact;

    @XmlElement(required = false)
    public String nume_persoana_contact;

    @XmlElement(required = false)
    public String cnp;

}
