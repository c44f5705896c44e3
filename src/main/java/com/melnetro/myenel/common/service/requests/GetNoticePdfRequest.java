package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Notice PDF by notice id and its document store id.
 */
@XmlDefault
public class GetNoticePdfRequest implements IRequestParameters {

    public String propdec_id;
    public String idFilenet;
}
