/*
 * Saves consent rows for a user: each NewUserConsent is written as a Row element nested under
 * Rows, and enelId may be omitted.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class SetConsentsUserRequest implements IRequestParameters {

    @Element(required = false)
    public String enelId;
    @ElementList(entry = "Row", inline = true)
    @Path(value = "Rows")
    public List<NewUserConsent> Rows;

}
