/*
 * Reports whether the app runs as an instant app, caching the answer per application context in
 * static fields under the class lock. On O and later it asks the package manager. Earlier
 * platforms count as instant only if the instant-apps runtime class can be loaded.
 */
package app.packages;

import android.content.Context;

import com.google.android.gms.common.util.PlatformVersion;

public class InstantAppDetector {

    private static Context cachedContext = null;
    private static Boolean cachedInstantApp = null;

    public synchronized static boolean isInstantApp2(Context context) {
        Context appContext = context.getApplicationContext();
        // A cached answer is reused only for the very same application context object; another
        // context recomputes it.
        if (cachedContext != null && cachedInstantApp != null && cachedContext == appContext) {
            return cachedInstantApp;
        } else {
            cachedInstantApp = null;
        }
        if (PlatformVersion.isAtLeastO()) {
            cachedInstantApp = appContext.getPackageManager().isInstantApp();
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                cachedInstantApp = true;
            } catch (ClassNotFoundException ex) {
                cachedInstantApp = false;
            }
        }
        cachedContext = appContext;
        return cachedInstantApp;
    }
}
