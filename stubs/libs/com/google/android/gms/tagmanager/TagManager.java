/*
 * Stand-in for Play Services Tag Manager (com.google.android.gms:play-services-tagmanager), which no
 * registry serves (see README): the app only turns its verbose logging on.
 */
package com.google.android.gms.tagmanager;

import android.content.Context;

public final class TagManager {
    private static TagManager instance;

    private TagManager() {}

    public static synchronized TagManager getInstance(Context context) {
        if (instance == null) {
            instance = new TagManager();
        }
        return instance;
    }

    /**
     * Does nothing here; the library then logs verbosely.
     */
    public void setVerboseLoggingEnabled(boolean enabled) {
    }
}
