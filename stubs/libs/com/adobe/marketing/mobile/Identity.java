/*
 * Stand-in for the Adobe Marketing Mobile SDK's Identity extension (see MobileCore and README):
 * registering it has nothing to set up.
 */
package com.adobe.marketing.mobile;

public final class Identity {
    private Identity() {}

    public static void registerExtension() throws InvalidInitException {
    }
}
