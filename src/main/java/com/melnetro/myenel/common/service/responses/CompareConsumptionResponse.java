/*
 * Wraps the required Rows list of Consumption entries, and getConsumptions returns that same list.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class CompareConsumptionResponse {

    @ElementList
    public List<Consumption> Rows;

    public List<Consumption> getConsumptions() {
        return Rows;
    }
}
