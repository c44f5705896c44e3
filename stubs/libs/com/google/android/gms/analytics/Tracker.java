/*
 * Stand-in for Google Analytics v4's Tracker (see GoogleAnalytics and README): takes screen names
 * and hits and sends and records nothing.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    Tracker() {}

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
