package com.melnetro.myenel.common.service.responses;

import ab.ElementList;
import ab.Root;

import java.util.List;

/**
 * Rows has package access; callers outside use getConsumptionPoints.
 */
@Root
public class ConsumptionLocationsAssociatedResponse {

    @ElementList
    List<ConsumptionPoint> Rows;

    public List<ConsumptionPoint> getConsumptionPoints() {
        return Rows;
    }

}
