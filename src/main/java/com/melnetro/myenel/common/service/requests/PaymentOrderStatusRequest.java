/*
 * Queries a payment order by its document id, which is 0 until assigned.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class PaymentOrderStatusRequest implements IRequestParameters {

    public long idPaymentDocument = 0;

}
