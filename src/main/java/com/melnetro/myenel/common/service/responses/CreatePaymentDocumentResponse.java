/*
 * Reads an optional payment document id, which stays 0 when the element is absent.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CreatePaymentDocumentResponse {

    @Element(required = false)
    public long idPaymentDocument;
}
