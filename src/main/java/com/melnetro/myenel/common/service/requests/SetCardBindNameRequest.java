/*
 * Renames a saved card binding; bindingId and cardName are both required elements.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@Default
public class SetCardBindNameRequest implements IRequestParameters {

    @Element
    public String bindingId;
    @Element
    public String cardName;
}
