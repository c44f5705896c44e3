package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;
import xml.XmlElement;

/**
 * Removes a saved card identified by its binding id.
 */
@XmlDefault
public class DeleteCardBindRequest implements IRequestParameters {

    @XmlElement
    public String bindingId;
}
