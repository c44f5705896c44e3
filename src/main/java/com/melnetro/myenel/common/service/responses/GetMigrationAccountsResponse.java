/*
 * Reads Account entries from a Rows list whose items are Row elements.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class GetMigrationAccountsResponse {

    @ElementList(entry = "Row", name = "Rows")
    public List<Account> Rows;
}
