/*
 * Wraps the required XML list Rows of contact records.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class AlternativeChannelsContactsResponse {

    @ElementList
    public List<AlternativeChannelContact> Rows;

}
