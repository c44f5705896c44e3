package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * The organization id is required at construction; there is no no-arg constructor.
 */
@XmlDefault
public class CreatePaymentDocumentRequest implements IRequestParameters {

    public long organizationId;

    public CreatePaymentDocumentRequest(long organizationIdLocal) {
        organizationId = organizationIdLocal;
    }
}
