/*
 * Monthly consumption row with month, year, quantity and unit, all required elements.
 * getNormalizedMeasureUnit passes um through UnitTextUtils.normalizeUnit on each call.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import com.melnetro.myenel.common.utils.UnitTextUtils;

@Root
public class Consumption {

    @Element
    public String month = "";

    @Element
    public String year="";

    @Element
    public double quantity = 0d;

    @Element
    public String um = "";

    public String getNormalizedMeasureUnit(){
        return UnitTextUtils.normalizeUnit(um);
    }
}
