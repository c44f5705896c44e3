package com.melnetro.myenel.common.service.requests;

import xml.XmlElement;
import xml.XmlElementList;
import xml.XmlPath;
import xml.XmlRoot;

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

@XmlRoot
public class SetAssociatedAccountsRequest implements IRequestParameters {

    /**
     * Applies to every row listed in Rows.
     */
    @XmlElement
    public boolean allowAssociation;

    @XmlElement
    public String idConsumptionLocation;

    /**
     * Each row is serialized as a Row entry inline under the Rows path, as in the sample above.
     */
    @XmlElementList(entry = "Row", inline = true)
    @XmlPath(value = "Rows")
    public List<RemoveAssociatedAccountsListRowRequest> Rows;

}
