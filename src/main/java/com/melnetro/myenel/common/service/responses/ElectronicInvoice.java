/*
 * Electronic-invoice settings of one consumption location: enabled and editable flags per channel,
 * an FSMS phone, and client, contract and address data. Every element is required except
 * supplyType, and strict=false ignores extra elements. The initial values are what an object holds
 * before parsing.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class ElectronicInvoice {

    @Element
    public long idConsumptionLocation = 0;


    @Element
    public boolean CFE_enabled = false;


    @Element
    public boolean FSMS_enabled = false;


    @Element
    public boolean CFE_editabil = false;


    @Element
    public boolean FSMS_editabil = false;


    @Element
    public String telefon_FSMS = "";


    @Element
    public String clientCode = "";


    @Element
    public long eneltel = 0;


    @Element
    public String contract = "";


    @Element
    public String address = "";

    @Element(required = false)
    public String supplyType = "";
}
