/*
 * Stand-in for the Adobe Marketing Mobile SDK core (com.adobe.marketing.mobile.MobileCore), which no
 * registry serves (see README): it starts at once, runs the start callback and records and sends
 * nothing.
 */
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.Map;

public final class MobileCore {
    private MobileCore() {}

    public static void setApplication(Application app) {
    }

    public static void setLogLevel(LoggingMode mode) {
    }

    /**
     * The callback runs at once on the caller's thread, where the SDK calls it later, after it has
     * started.
     */
    public static void start(AdobeCallback completionCallback) {
        if (completionCallback != null) {
            completionCallback.call(null);
        }
    }

    public static void configureWithAppID(String id) {
    }

    public static void trackAction(String action, Map<String, String> contextData) {
    }

    public static void trackState(String state, Map<String, String> contextData) {
    }

    public static void lifecycleStart(Map<String, String> additionalContextData) {
    }

    public static void lifecyclePause() {
    }
}
