/*
 * Singleton flag holder whose isEnabled check returns true on every call.
 */
package com.melnetro.myenel.config;

public final class FeatureFlags {
    public final static FeatureFlags INSTANCE = new FeatureFlags();

    private FeatureFlags() {

    }

    public final boolean isEnabled() {
        return true;
    }
}
