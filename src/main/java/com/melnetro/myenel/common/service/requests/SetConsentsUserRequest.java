package com.melnetro.myenel.common.service.requests;

import xml.XmlElement;
import xml.XmlElementList;
import xml.XmlPath;
import xml.XmlRoot;

import java.util.List;

/**
 * Sets a user's consents; the rows are inline Row entries under Rows, and enelId is optional.
 */
@XmlRoot
public class SetConsentsUserRequest implements IRequestParameters {

    @XmlElement(required = false)
    public String enelId;
    @XmlElementList(entry = "Row", inline = true)
    @XmlPath(value = "Rows")
    public List<NewUserConsent> Rows;

}
