package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Fetches a migrated user by exuid.
 */
@XmlDefault
public class GetMigrationUserRequest implements IRequestParameters {

    public String exuid;

}
