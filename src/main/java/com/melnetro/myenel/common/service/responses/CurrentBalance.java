/*
 * Balance line read from XML, where all seven elements are required and strict=false lets other
 * elements pass. The ids start at 0 and document starts empty before parsing.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.util.Date;

@Root(strict = false)
public class CurrentBalance {

    @Element
    public long idCurrentBalance = 0;

    @Element
    public String document = "";

    @Element
    public long documentId = 0;

    @Element
    public long organizationId = 0;

    @Element
    public double balance;

    @Element
    public Date documentDate;

    @Element
    public Date maturity;
}
