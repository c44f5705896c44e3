package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Marks a payment document as selected or unselected.
 */
@XmlDefault
public class OnlinePaymentsDocumentRequest implements IRequestParameters {

    public String documentId;
    public boolean select;
}
