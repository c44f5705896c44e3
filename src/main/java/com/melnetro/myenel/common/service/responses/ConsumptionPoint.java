/*
 * Consumption point read from XML and stored through Realm, with every element optional, including
 * the list of associated accounts. The constructor seeds empty strings and the MASTER gdpr type,
 * so missing elements leave usable values. The three realmGet$ methods return their fields
 * directly.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import io.realm.RealmObject;

import java.io.Serializable;
import java.util.ArrayList;

@Root
public class ConsumptionPoint extends RealmObject implements Serializable {

    @Element(required = false)
    public String idConsumptionLocation;

    @Element(required = false)
    public String clientCode;

    @Element(required = false)
    public String paymentCode;

    @Element(required = false)
    public String supplyType;

    @Element(required = false)
    public String address;

    @Element(required = false)
    public String gdprType;

    @Element(required = false)
    public String noConsumptionLocation;

    /**
     * These are primitives, so an absent element leaves false and 0.
     */
    @Element(required = false)
    public boolean allowAssociation;

    @Element(required = false)
    public long eneltel;

    @ElementList(required = false)
    public ArrayList<AssociatedAccount> associatedAccounts;

    /**
     * Simple XML fills fields after this no-argument constructor runs, so these values survive
     * only where the element is missing. idConsumptionLocation and noConsumptionLocation still
     * start null.
     */
    public ConsumptionPoint() {
        address = "";
        clientCode = "";
        paymentCode = "";
        supplyType = "";
        gdprType = GdprType.MASTER;
    }

    public String realmGet$idConsumptionLocation() {
        return idConsumptionLocation;
    }

    public String realmGet$address() {
        return address;
    }

    public String realmGet$supplyType() {
        return supplyType;
    }
}
