package com.melnetro.myenel.common.service.responses;

import ab.ElementList;
import ab.Root;

import java.util.List;

@Root
public class GetMigrationAccountsResponse {

    /**
     * Each entry is read from a Row element inside Rows.
     */
    @ElementList(entry = "Row", name = "Rows")
    public List<Account> Rows;
}
