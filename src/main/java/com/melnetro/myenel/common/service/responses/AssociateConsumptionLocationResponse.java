/*
 * Reads a single required integer Result element from the association reply.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class AssociateConsumptionLocationResponse {

    @Element
    public int Result;

}
