package com.melnetro.myenel.common.service.responses;

import ab.Element;
import ab.Root;

@Root
public class CreatePaymentDocumentResponse {

    /**
     * Optional; left at 0 when the response omits it.
     */
    @Element(required = false)
    public long idPaymentDocument;
}
