/*
 * Section flag stored by Realm and read from XML, where blocked and name are required. message is
 * read from the element spelled meessage.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import io.realm.RealmObject;

import java.io.Serializable;

@Root
public class BlockedSection extends RealmObject implements Serializable {

    @Element
    public boolean blocked;

    @Element(required = false, name = "meessage")
    public String message;

    @Element
    public String name;

}
