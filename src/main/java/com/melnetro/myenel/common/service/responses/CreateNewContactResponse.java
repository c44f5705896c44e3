package com.melnetro.myenel.common.service.responses;

import ab.Element;
import ab.Root;

@Root
public class CreateNewContactResponse {


    /**
     * Required element idContact.
     */
    @Element
    public long idContact;

}
