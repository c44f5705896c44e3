package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * The location id is required at construction; there is no no-arg constructor.
 */
@XmlDefault
public class CreatePaymentDocumentCLRequest implements IRequestParameters {

    public long idConsumptionLocation;

    public CreatePaymentDocumentCLRequest(long idConsumptionLocationLocal) {
        idConsumptionLocation = idConsumptionLocationLocal;
    }
}
