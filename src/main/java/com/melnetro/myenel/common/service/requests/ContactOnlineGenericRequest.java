/*
 * Free-text contact request: the caller supplies content, county and communicationChannel start
 * from fixed literals, and idContact starts at 0.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class ContactOnlineGenericRequest implements IRequestParameters {

    public long idContact = 0;
    public String county = "BUCURESTI";
    public String communicationChannel = "MOBIL";
    public String content;

}
