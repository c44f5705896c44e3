/*
 * Saved card read from XML, with a display string built from its name, shortened number and
 * expiry. getDisplayData joins whichever of the three parts are non-empty with slashes and calls
 * the two formatters for number and expiry.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import android.text.TextUtils;

import java.io.Serializable;

@Root
public class CardData implements Serializable {

    public static final String CARD_DATA_TYPE_NEW = "new";

    /**
     * Selection state kept on the object. It has no annotation, so XML parsing ignores it.
     */
    public boolean isSelected;


    @Element
    public String pan;


    @Element
    public String cardholderName;


    @Element(required = false)
    public String cardName;


    @Element
    public String expiration;


    @Element
    public String bindingId;


    @Element
    public String clientId;


    @Element
    public String organizationId;


    @Element
    public String created;

    /**
     * For example, cardName Salary, pan 4111111111111111 and expiration 202512 give
     * Salary/111111/12.2025.
     */
    public String getDisplayData() {
        String data = "";
        if (!TextUtils.isEmpty(cardName)) {
            data += cardName;
        }
        if (!TextUtils.isEmpty(pan)) {
            if (!TextUtils.isEmpty(data)) {
                data += "/";
            }
            data += getFormattedCardNumber();
        }
        if (!TextUtils.isEmpty(expiration)) {
            if (!TextUtils.isEmpty(data)) {
                data += "/";
            }
            data += getFormattedExpireDate();
        }
        return data;
    }

    /**
     * Keeps the last six characters when the pan has at least six, else the last four when it has
     * four or five, else returns an empty string. pan must be non-null.
     */
    public String getFormattedCardNumber() {
        String cardNumberFormatted = "";
        if (this.pan.length() >= 6) {
            cardNumberFormatted = this.pan.substring(this.pan.length() - 6);
        } else if (this.pan.length() >= 4) {
            cardNumberFormatted = this.pan.substring(this.pan.length() - 4);
        }
        return cardNumberFormatted;
    }

    /**
     * Takes the year from the first four characters and the month from the rest, so 202512 becomes
     * 12.2025. Returns null for a null or empty expiration.
     */
    public String getFormattedExpireDate() {
        String expirationFormatted = null;
        if (!TextUtils.isEmpty(this.expiration)) {
            String year = this.expiration.substring(0, 4);
            String month = this.expiration.substring(4);
            expirationFormatted = month + "." + year;
        }
        return expirationFormatted;
    }
}
