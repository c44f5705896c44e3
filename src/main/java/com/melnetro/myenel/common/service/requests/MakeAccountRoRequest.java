package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Request carrying only an enelId.
 */
@XmlDefault
public class MakeAccountRoRequest implements IRequestParameters {

    public String enelId;
}
