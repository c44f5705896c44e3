/*
 * Serializable wrapper for a strictly parsed list of migration users, where each list entry
 * element is named TableOfMigrationUserListRow.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.io.Serializable;
import java.util.List;

@Root
public class GetMigrationUserResponse implements Serializable {

    @ElementList(name = "Rows", entry = "TableOfMigrationUserListRow")
    public List<MigrateUser> Rows;
}
