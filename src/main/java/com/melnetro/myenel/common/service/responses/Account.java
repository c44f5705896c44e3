/*
 * Account entry read from XML, with optional contact and id fields and one required boolean
 * element. Both getters pick a username by the same rule: email first, phone number second, and an
 * empty string when neither is set.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import android.text.TextUtils;

import com.melnetro.myenel.common.utils.AccountTextUtils;

import java.io.Serializable;

@Root
public class Account implements Serializable {

    @Element(required = false)
    public String email;

    @Element(required = false)
    public String phoneNumber;

    @Element(required = false)
    public String legacyChannel;

    @Element(required = false)
    public String personalId;

    @Element(required = false)
    public String businessId;

    @Element
    public boolean isEnelId;

    /**
     * Has no annotation, so Simple XML skips it. It holds a selection flag that starts false.
     */
    public boolean isChecked = false;

    /**
     * TextUtils.isEmpty counts null as empty, so a null email falls through to the phone number.
     * AccountTextUtils masks whichever one is chosen.
     */
    public String getMaskedUsername() {
        if (!TextUtils.isEmpty(email)) {
            return AccountTextUtils.maskEmail(email);
        } else if (!TextUtils.isEmpty(phoneNumber)) {
            return AccountTextUtils.maskAllButLastTwo(phoneNumber);
        } else return "";
    }

    public String getUsername() {
        String username = "";
        if (!TextUtils.isEmpty(email)) {
            username = email;
        } else if (!TextUtils.isEmpty(phoneNumber)) {
            username = phoneNumber;
        }

        return username;
    }
}
