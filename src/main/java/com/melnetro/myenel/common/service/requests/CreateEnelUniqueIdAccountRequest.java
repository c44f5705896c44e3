/*
 * Full registration payload for a unique-id account, made up of contact details, identity, a
 * password pair and consent flags. String fields start empty and booleans false, so at
 * construction only cnp and cui are null. language, countryCode and processChannel are copied from
 * AppConstants when the object is built. It is also Serializable, so the same object can go
 * through Java serialization.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

import com.melnetro.myenel.common.utils.AppConstants;

import java.io.Serializable;

@Default
public class CreateEnelUniqueIdAccountRequest implements IRequestParameters, Serializable {

    public String email = "";
    public String phone = "";
    public String eneltel = "";
    public String clientCode = "";
    public String firstName = "";
    public String lastName = "";
    public String accountValidationMethod = "";
    public String password = "";
    public String password2 = "";

    public String language = AppConstants.localeTag;
    public String countryCode = AppConstants.countryCode;
    public String processChannel = AppConstants.appRomKeyAlias;

    public boolean acknowledge = false;
    public boolean acceptPromo = false;
    public boolean acceptElectronicInvoice = false;
    /**
     * required = false lets cnp and cui stay null or be absent without failing the element check.
     */
    @Element(required = false)
    public String cnp;
    @Element(required = false)
    public String cui;
}
