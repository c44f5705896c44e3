/*
 * Stand-in for the Adobe Marketing Mobile SDK's Lifecycle extension (see MobileCore and README):
 * registering it has nothing to set up.
 */
package com.adobe.marketing.mobile;

public final class Lifecycle {
    private Lifecycle() {}

    public static void registerExtension() throws InvalidInitException {
    }
}
