/*
 * Wraps the required Rows list of UserConsent entries.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class GetConsentsUserResponse {

    @ElementList
    public List<UserConsent> Rows;

}
