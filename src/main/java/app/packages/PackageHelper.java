/*
 * Wraps a context to answer package questions. It checks permissions, reads application info,
 * labels and package info, detects whether the binder caller is an instant app, and verifies that
 * a uid owns a package name. Lookups of unknown packages propagate
 * PackageManager.NameNotFoundException to the caller.
 */
package app.packages;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import com.google.android.gms.common.util.PlatformVersion;

public class PackageHelper {

    protected final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    public int checkCallingPermission(String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    public int checkPackagePermission(String permission, String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName);
    }

    public boolean isCallerInstantApp() {
        // A calling uid equal to the process's own, which is also the case outside any incoming
        // binder call, uses the cached detector. Other callers are looked up by package name only
        // on O and later. Below O they are always reported as not instant.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppDetector.isInstantApp2(context);
        } else if (PlatformVersion.isAtLeastO()) {
            // An unknown uid gives no name, and the method then falls through to false.
            String callerPackage = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (callerPackage != null) {
                return context.getPackageManager().isInstantApp(callerPackage);
            }
        }
        return false;
    }

    public ApplicationInfo getApplicationInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getApplicationInfo(packageName, flags);
    }

    public CharSequence getAppLabel(String packageName) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        // Reads the application info with no extra flags just to obtain the label.
        return packageManager.getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
    }

    public PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getPackageInfo(packageName, flags);
    }

    public final boolean checkCallerPackage(int uid, String packageName) {
        // On KitKat and later, checkPackage throws SecurityException when the uid does not own the
        // package, which maps to false. A missing AppOpsManager raises NullPointerException
        // instead, and that is not caught here.
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager == null) {
                    throw new NullPointerException("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                appOpsManager.checkPackage(uid, packageName);
                return true;
            } catch (SecurityException ex) {
                return false;
            }
        } else {
            // Older platforms scan the packages owned by the uid. A null package name or no
            // package list gives false.
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packageName == null || packages == null) {
                return false;
            }
            for (int i = 0; i < packages.length; i++) {
                if (packageName.equals(packages[i])) {
                    return true;
                }
            }
            return false;
        }
    }
}
