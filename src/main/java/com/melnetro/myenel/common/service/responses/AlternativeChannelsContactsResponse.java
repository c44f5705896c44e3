package com.melnetro.myenel.common.service.responses;

import ab.ElementList;
import ab.Root;

import java.util.List;

@Root
public class AlternativeChannelsContactsResponse {

    /**
     * Element name Rows must match the response exactly.
     */
    @ElementList
    public List<AlternativeChannelContact> Rows;

}
