/*
 * Stand-in for the Adobe Marketing Mobile SDK's Signal extension (see MobileCore and README):
 * registering it has nothing to set up.
 */
package com.adobe.marketing.mobile;

public final class Signal {
    private Signal() {}

    public static void registerExtension() throws InvalidInitException {
    }
}
