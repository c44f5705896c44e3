/*
 * Process-wide holder that creates one PackageHelper on the first request, preferring the
 * application context. Every later call returns that same helper whatever context is passed.
 */
package app.packages;

import android.content.Context;

public class PackageHelperProvider {

    private static PackageHelperProvider instance = new PackageHelperProvider();

    private PackageHelper helper = null;

    public final synchronized PackageHelper getHelper(Context context) {
        if (helper == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            helper = new PackageHelper(appContext);
        }
        return helper;
    }

    public static PackageHelper obtain(Context context) {
        return instance.getHelper(context);
    }

}
