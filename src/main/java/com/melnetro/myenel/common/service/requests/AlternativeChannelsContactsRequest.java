/*
 * Request parameters with one string field, loccons_id, serialized through @Default.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class AlternativeChannelsContactsRequest implements IRequestParameters {
    public String loccons_id;
}
