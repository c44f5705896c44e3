package com.melnetro.myenel.common.service.requests;

import ab.b_2;

/**
 * The three values are sent as plain strings, exactly as set.
 */
@b_2
public class VersionCheckRequest implements IRequestParameters {

    public String platform;
    public String version;
    public String buildNumber;

}
