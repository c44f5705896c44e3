package com.melnetro.myenel.common.service.responses;

import ab.ElementList;
import ab.Root;

import java.util.List;

@Root
public class CompareConsumptionResponse {

    @ElementList
    public List<Consumption> Rows;

    /**
     * Returns the list as parsed; it is not copied.
     */
    public List<Consumption> getConsumptions() {
        return Rows;
    }
}
