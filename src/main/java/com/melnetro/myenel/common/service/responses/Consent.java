/*
 * Consent definition read from XML. id, title, language, group and required must be present, while
 * groupTitle and the two descriptions may be missing. isChecked and isValid are unmapped state,
 * and isValid starts true.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Consent {

    @Element
    public String id;

    @Element
    public String title;

    @Element(required = false)
    public String groupTitle;

    @Element(required = false)
    public String description;

    @Element(required = false)
    public String groupDescription;

    @Element
    public String language;

    @Element
    public String group;

    @Element
    public boolean required;

    public boolean isChecked;

    public boolean isValid = true;

}
