/*
 * A client code and eneltel pair; eneltel is a long that defaults to 0.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class IsHouseholdRequest implements IRequestParameters {

    public String clientCode;

    public long eneltel;
}
