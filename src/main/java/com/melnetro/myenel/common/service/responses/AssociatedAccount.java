/*
 * Account linked to a consumption point, with optional email, phone and username.
 * associatedAccount is not mapped to XML and starts true.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root
public class AssociatedAccount implements Serializable {

    @Element(required = false)
    public String email;

    @Element(required = false)
    public String phone;

    @Element(required = false)
    public String username;

    public boolean associatedAccount = true;
}
