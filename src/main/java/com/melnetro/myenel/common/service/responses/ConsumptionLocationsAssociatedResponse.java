/*
 * Wraps the required Rows list of ConsumptionPoint items. The field is package-private, so
 * getConsumptionPoints is its public accessor.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class ConsumptionLocationsAssociatedResponse {

    @ElementList
    List<ConsumptionPoint> Rows;

    public List<ConsumptionPoint> getConsumptionPoints() {
        return Rows;
    }

}
