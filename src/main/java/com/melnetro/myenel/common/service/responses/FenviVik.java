/*
 * Maps an XML element's children to public string fields through Simple XML and, as a RealmObject,
 * can also be stored in Realm. Only textColor may be absent.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import io.realm.RealmObject;

import java.io.Serializable;

@Root
public class FenviVik extends RealmObject implements Serializable {
    @Element
    public String linkImg;

    @Element
    public String detail;

    @Element
    public String linkKey;

    @Element
    public String productName;

    @Element
    public String displayOrder;

    @Element
    public String token;

    @Element(required = false)
    public String textColor;
}
