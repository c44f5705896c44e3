package com.melnetro.myenel.common.service.responses;

import ab.ElementList;
import ab.Root;

import java.util.List;

@Root
public class GetConsentsResponse {

    /**
     * Required list, so a response without Rows fails to parse.
     */
    @ElementList
    public List<Consent> Rows;

}
