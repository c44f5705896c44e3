/*
 * Stand-in for the Adobe Marketing Mobile SDK's Analytics extension (see MobileCore and README):
 * registering it has nothing to set up.
 */
package com.adobe.marketing.mobile;

public final class Analytics {
    private Analytics() {}

    public static void registerExtension() throws InvalidInitException {
    }
}
