/*
 * Stand-in for Google Analytics v4 of Play Services (com.google.android.gms:play-services-analytics),
 * which no registry serves (see README): hands out trackers that send and record nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {}

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Ignores configResId; the SDK configures the tracker from it.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
