/*
 * Contact record read from XML, where every element is required except subiect. String fields
 * start empty, and data is read into a Date by Simple XML.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.Date;

@Root
public class AlternativeChannelContact implements Serializable {

    @Element
    public long id;

    @Element
    public String cod_client = "";

    @Element
    public Date data;

    @Element
    public String tip_contact = "";

    @Element
    public long eneltel;

    @Element(required = false)
    public String subiect = "";

}
