/*
 * Single-field request carrying id_loccons as a string.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class NoticeListRequest implements IRequestParameters {

    public String id_loccons;

}
