/*
 * Holds token data parsed from XML, with every element optional so that absent ones stay null. As
 * a RealmObject it can also be kept in Realm.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import io.realm.RealmObject;

import java.io.Serializable;

@Root
public class UserToken extends RealmObject implements Serializable {

    @Element(required = false) public String access_token;
    @Element(required = false) public String refresh_token;
    @Element(required = false) public String token_type;
    @Element(required = false) public String enelid;
    @Element(required = false) public String expires_in;
    @Element(required = false) public String exuid;
    @Element(required = false) public String tip_cont; // C - client, BU - business client
    @Element(required = false) public String cros_user;

    /**
     * Matches tip_cont exactly and case-sensitively. A null or any other value makes both this and
     * isPersonalAccount false, which AccountTextUtils.getAccountId turns into a null id.
     */
    public boolean isBusinessAccount() {
        return "BU".equals(tip_cont);
    }

    public boolean isPersonalAccount() {
        return "C".equals(tip_cont);
    }

    public String realmGet$exuid() {
        return exuid;
    }
}
