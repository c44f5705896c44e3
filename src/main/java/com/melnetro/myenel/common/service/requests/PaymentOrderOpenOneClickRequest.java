/*
 * Opens a payment order for a payment document with a returnUrl; bindingId is optional but starts
 * empty, not null.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@Default
public class PaymentOrderOpenOneClickRequest implements IRequestParameters {

    public long idPaymentDocument = 0;
    public String returnUrl = "";
    @Element(required = false)
    public String bindingId = "";
}
