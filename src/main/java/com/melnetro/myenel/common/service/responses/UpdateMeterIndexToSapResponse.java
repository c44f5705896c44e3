/*
 * Holds one required boolean element, indexIsUpdated, which stays false until parsing sets it.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class UpdateMeterIndexToSapResponse {

    @Element
    public boolean indexIsUpdated = false;

}
