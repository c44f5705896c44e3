/*
 * Wraps one consumption location id as a long. The only constructor takes that id, so every
 * instance is built with it set.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class CreatePaymentDocumentCLRequest implements IRequestParameters {

    public long idConsumptionLocation;

    public CreatePaymentDocumentCLRequest(long idConsumptionLocationLocal) {
        idConsumptionLocation = idConsumptionLocationLocal;
    }
}
