package com.melnetro.myenel.common.service.responses;

import ab.Element;
import ab.Root;

@Root
public class AssociateConsumptionLocationResponse {

    /**
     * Element name Result must match the response exactly.
     */
    @Element
    public int Result;

}
