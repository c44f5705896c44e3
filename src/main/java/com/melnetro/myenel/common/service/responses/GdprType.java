/*
 * String constants for the two gdpr types. ConsumptionPoint defaults to MASTER.
 */
package com.melnetro.myenel.common.service.responses;

public class GdprType {

    public static final String MASTER = "MASTER";
    public static final String SLAVE = "SLAVE";
}
