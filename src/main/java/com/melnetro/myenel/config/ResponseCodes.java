package com.melnetro.myenel.config;

/**
 * Holds shared HTTP redirect status codes and one mutable static title.
 */
public class ResponseCodes {

    public final static Integer STATUS_MOVED_PERMANENTLY = 301;
    public final static Integer STATUS_FOUND = 302;

    /**
     * A static field, so one value is shared by every reader in the process.
     */
    public static String title;
}
