/*
 * Reports whether the device has a connected active network. It answers false when the manager is
 * missing, when no network is active, or when any exception, such as one for a missing permission,
 * is thrown and logged.
 */
package com.melnetro.myenel.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.logging.Logger;

public final class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        try {
            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            Logger.logException(e);
            return false;
        }
    }

}
