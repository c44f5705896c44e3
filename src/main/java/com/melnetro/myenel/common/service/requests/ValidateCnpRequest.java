/*
 * Request body carrying one cnp value, serialized by Simple XML through @Default.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class ValidateCnpRequest implements IRequestParameters {

    public String cnp;

}
