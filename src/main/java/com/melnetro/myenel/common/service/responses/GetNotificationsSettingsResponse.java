/*
 * Strictly parsed response whose required Rows list holds the Notification settings entries.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class GetNotificationsSettingsResponse {

  @ElementList
  public List<Notification> Rows;
}
