/*
 * Consent record of one client read from XML with strict=false, mapping element names such as
 * accept_parteneri or data_acord onto Java field names. Every element is optional: missing flags
 * stay false, clientCode stays empty, and the date and contact strings stay null.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.Date;

@Root(strict = false)
public class GDPRItem implements Serializable {

    @Element(name = "cod_client", required = false)
    public String clientCode = "";

    /**
     * The seven boolean flags are read from the accept element and the accept_ prefixed elements.
     */
    @Element(name = "accept", required = false)
    public boolean accept = false;

    @Element(name = "accept_parteneri", required = false)
    public boolean acceptPartners = false;

    @Element(name = "accept_profile", required = false)
    public boolean acceptProfile = false;

    @Element(name = "accept_email", required = false)
    public boolean acceptEmail = false;

    @Element(name = "accept_telefon", required = false)
    public boolean acceptPhone = false;

    @Element(name = "accept_sms", required = false)
    public boolean acceptSMS = false;

    @Element(name = "accept_posta", required = false)
    public boolean acceptPost = false;

    @Element(name = "data_acord", required = false)
    public Date accordDate;

    @Element(name = "tip_acord", required = false)
    public String accordType;

    /**
     * tel and celular are separate elements, kept in phone and mobilePhone.
     */
    @Element(name = "tel", required = false)
    public String phone;

    @Element(name = "celular", required = false)
    public String mobilePhone;

    @Element(name = "email", required = false)
    public String email;
}
