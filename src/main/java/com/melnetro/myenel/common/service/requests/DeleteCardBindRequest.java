/*
 * Names the card binding to delete; bindingId is a required element.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@Default
public class DeleteCardBindRequest implements IRequestParameters {

    @Element
    public String bindingId;
}
