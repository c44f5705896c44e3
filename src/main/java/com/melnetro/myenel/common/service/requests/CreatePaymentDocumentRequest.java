/*
 * Holds an organizationId, which the sole constructor sets, so no instance exists without one.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class CreatePaymentDocumentRequest implements IRequestParameters {

    public long organizationId;

    public CreatePaymentDocumentRequest(long organizationIdLocal) {
        organizationId = organizationIdLocal;
    }
}
