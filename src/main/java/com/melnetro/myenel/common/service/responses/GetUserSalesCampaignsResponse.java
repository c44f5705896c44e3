package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * Sales campaigns come back in a required Rows list of FenviVik entries.
 */
@Root
public class GetUserSalesCampaignsResponse {

  @ElementList
  public List<FenviVik> Rows;
}
