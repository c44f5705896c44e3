package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;
import xml.XmlElement;

/**
 * Renames the saved card identified by bindingId.
 */
@XmlDefault
public class SetCardBindNameRequest implements IRequestParameters {

    @XmlElement
    public String bindingId;
    @XmlElement
    public String cardName;
}
