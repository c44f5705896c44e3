/*
 * Maps one consent entry from XML. description, groupDescription and groupTitle may be missing and
 * stay null, while a missing required element fails parsing. given and required are kept as raw
 * text, not booleans.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class UserConsent {

    @Element
    public String channel;

    @Element(required = false)
    public String description;

    @Element
    public String given;

    @Element
    public String group;

    @Element(required = false)
    public String groupDescription;

    @Element(required = false)
    public String groupTitle;

    @Element
    public String id;

    @Element
    public String language;

    @Element
    public String required;

    @Element
    public String title;
}
