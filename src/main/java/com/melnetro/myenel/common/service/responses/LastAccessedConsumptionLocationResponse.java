/*
 * Holds the required idConsumptionLocation and, by implementing IRequestParameters, can also be
 * passed wherever that type is accepted.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import com.melnetro.myenel.common.service.requests.IRequestParameters;

@Root
public class LastAccessedConsumptionLocationResponse implements IRequestParameters {

  @Element
  public String idConsumptionLocation;
}
