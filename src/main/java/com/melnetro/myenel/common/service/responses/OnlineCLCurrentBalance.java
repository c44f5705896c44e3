/*
 * Leniently parsed client balance row whose client fields are optional and null when absent, while
 * documentList is required.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root(strict = false)
public class OnlineCLCurrentBalance {

  @Element(required = false)
  public String clientCode;

  @Element(required = false)
  public String clientName;

  @ElementList
  public List<DocumentCL> documentList;
}
