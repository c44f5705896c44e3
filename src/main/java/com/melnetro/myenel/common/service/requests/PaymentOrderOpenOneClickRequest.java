package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;
import xml.XmlElement;

/**
 * One-click payment; bindingId is optional and defaults to empty.
 */
@XmlDefault
public class PaymentOrderOpenOneClickRequest implements IRequestParameters {

    public long idPaymentDocument = 0;
    public String returnUrl = "";
    @XmlElement(required = false)
    public String bindingId = "";
}
