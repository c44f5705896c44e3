/*
 * Single-field request identifying a migration user by exuid.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class GetMigrationUserRequest implements IRequestParameters {

    public String exuid;

}
