/*
 * Request body reporting platform, version and build number as three string elements.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class VersionCheckRequest implements IRequestParameters {

    public String platform;
    public String version;
    public String buildNumber;

}
