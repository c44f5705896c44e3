/*
 * One accept decision for a concmark_id, tied to an eneltel and cod_client.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class RegisterGDPRContestRequest implements IRequestParameters {

    public boolean accept;
    public long eneltel;
    public String cod_client;
    public String concmark_id;
}
