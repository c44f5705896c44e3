package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * GDPR contest answer for a client, identified by eneltel and code.
 */
@XmlDefault
public class RegisterGDPRContestRequest implements IRequestParameters {

    public boolean accept;
    public long eneltel;
    public String cod_client;
    public String concmark_id;
}
