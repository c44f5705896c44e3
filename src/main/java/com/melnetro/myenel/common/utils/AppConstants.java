package com.melnetro.myenel.common.utils;

import android.os.AsyncTask;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.UUID;

import app.logging.Logger;

public class AppConstants {

    /**
     * New on every process start, so it identifies a run, not a device.
     */
    public final static String instanceId = UUID.randomUUID().toString();
    /**
     * The SOAP endpoint; the system property myenel.serviceUrl points it elsewhere, e.g. at the
     * stand-in server on this machine.
     */
    public static String serviceUrl = System.getProperty("myenel.serviceUrl", "https://service.example/me/rfc");
    /**
     * Where the points JSON lies; the system property myenel.pointsUrl points it elsewhere.
     */
    public static String pointsUrl = System.getProperty("myenel.pointsUrl", "https://www.power-company.example/content/dam/power-company/mobile/");
    /**
     * The web host of the information pages (web/); the system property myenel.webUrl points it elsewhere.
     */
    public static String webUrl = System.getProperty("myenel.webUrl", "https://www.provider.example");
    /**
     * The web hosts of the terms and consent PDFs; the system properties myenel.termsUrl and
     * myenel.providerWebUrl point them elsewhere.
     */
    public static String termsUrl = System.getProperty("myenel.termsUrl", "https://www.utility.example/");
    public static String providerWebUrl = System.getProperty("myenel.providerWebUrl", "https://www.energy-provider.example/");
    public static String hostAddress;
    static {
        // Filled in on a background thread, so hostAddress is null until that finishes, and stays
        // null if the lookup fails.
        AsyncTask.execute(() -> {
            try {
                hostAddress = InetAddress.getLocalHost().getHostAddress();
            } catch (UnknownHostException e) {
                Logger.logException(e);
            };
        });
    }

    public static String appName = "app";
    public static String appRomKey = "ENEL_APP_ROM";
    public static boolean enabled = true;

    public static String appRomKeyAlias = "ENEL_APP_ROM";
    public static String localeTag = "ro_RO";
    public static String countryCode = "RO";

}
