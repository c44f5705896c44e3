/*
 * Single-field request naming the enelId the call applies to.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class MakeAccountRoRequest implements IRequestParameters {

    public String enelId;
}
