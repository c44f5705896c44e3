package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Notice list for a location; the field name is kept as the wire key.
 */
@XmlDefault
public class NoticeListRequest implements IRequestParameters {

    public String id_loccons;

}
