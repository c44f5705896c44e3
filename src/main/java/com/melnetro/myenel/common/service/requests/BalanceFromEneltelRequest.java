package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Balance lookup by eneltel; an unset value is sent as zero.
 */
@XmlDefault
public class BalanceFromEneltelRequest implements IRequestParameters {
    public long eneltel;
}
