/*
 * Declares a single callback that hands an Activity to its implementer.
 */
package com.melnetro.myenel.config;

import android.app.Activity;

public interface ActivityListener {
    void onActivityReady(Activity activity);
}
