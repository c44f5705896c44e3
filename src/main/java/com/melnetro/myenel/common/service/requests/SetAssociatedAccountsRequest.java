/*
 * Sets whether a consumption location allows association and lists the usernames involved, each
 * wrapped in a RemoveAssociatedAccountsListRowRequest.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

import java.util.List;

/**
 * {
 * "idConsumptionLocation":"someCL",
 * "allowAssociation": true,
 * "Rows":[
 * {
 * "username": "..."
 * }
 * ]
 * }
 */

@Root
public class SetAssociatedAccountsRequest implements IRequestParameters {

    @Element
    public boolean allowAssociation;

    @Element
    public String idConsumptionLocation;

    /**
     * Inline entries named Row sit under a Rows path element, which matches the Rows array in the
     * sample above.
     */
    @ElementList(entry = "Row", inline = true)
    @Path(value = "Rows")
    public List<RemoveAssociatedAccountsListRowRequest> Rows;

}
