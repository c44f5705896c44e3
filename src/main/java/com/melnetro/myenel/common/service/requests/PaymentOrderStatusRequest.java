package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Payment status by document id; zero is the default when none is set.
 */
@XmlDefault
public class PaymentOrderStatusRequest implements IRequestParameters {

    public long idPaymentDocument = 0;

}
