/*
 * Request body with one mail field, which @Default makes Simple XML serialize as a required
 * element.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class UpdateMailStep1Request implements IRequestParameters {

    public String mail;

}
