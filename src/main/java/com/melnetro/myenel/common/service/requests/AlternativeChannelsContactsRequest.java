package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Request body holding only the consumption location id; the field name is kept as the wire key.
 */
@XmlDefault
public class AlternativeChannelsContactsRequest implements IRequestParameters {
    public String loccons_id;
}
