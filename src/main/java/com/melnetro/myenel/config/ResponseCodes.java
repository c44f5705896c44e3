package com.melnetro.myenel.config;

/**
 * Holds shared HTTP redirect status codes and one mutable static title.
 */
public class ResponseCodes {

    public final static Integer STATUS_MOVED_PERMANENTLY = 301;
    public final static Integer STATUS_FOUND = 302;

    /**
     * The organisation units whose balances are paid separately.
     */
    public final static int ENEL_ENERGIE_SA_UNIT_ID = 1;
    public final static int ENEL_ENERGIE_MUNTENIA_SA_UNIT_ID = 2;

    /**
     * A static field, so one value is shared by every reader in the process.
     */
    public static String title;
}
