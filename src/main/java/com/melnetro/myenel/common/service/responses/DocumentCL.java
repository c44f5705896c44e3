/*
 * Document entry of a consumption location read from XML. All eight elements are required, and
 * unknown ones are ignored through strict=false. documentId is a string here, and the two balances
 * are floats.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.util.Date;

@Root(strict = false)
public class DocumentCL {


    @Element
    public long organizationId;


    @Element
    public String document;


    @Element
    public String documentId;


    @Element
    public String status;


    @Element
    public Date maturity;


    @Element
    public float balanceConsumptionLocation;


    @Element
    public float balanceInvoice;


    @Element
    public boolean selected;
}
