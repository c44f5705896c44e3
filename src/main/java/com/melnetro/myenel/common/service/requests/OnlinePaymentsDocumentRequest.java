/*
 * A payment documentId with a select boolean that stays false until set.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class OnlinePaymentsDocumentRequest implements IRequestParameters {

    public String documentId;
    public boolean select;
}
