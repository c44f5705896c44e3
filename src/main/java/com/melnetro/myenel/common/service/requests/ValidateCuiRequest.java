/*
 * Request body carrying one cui value, serialized by Simple XML through @Default.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class ValidateCuiRequest implements IRequestParameters {

    public String cui;

}
