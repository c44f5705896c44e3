/*
 * Strictly parsed response whose required Rows list yields the ProfileAccount records.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class GetProfileAccountResponse {

    @ElementList
    public List<ProfileAccount> Rows;
}
