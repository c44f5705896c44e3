/*
 * Two string ids, propdec_id and idFilenet, for fetching a notice PDF.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class GetNoticePdfRequest implements IRequestParameters {

    public String propdec_id;
    public String idFilenet;
}
