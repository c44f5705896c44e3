/*
 * Static accessors for the app's persisted settings, all kept in one preferences file opened
 * through SecurePreferences on every call. Stored values cover the selected consumption point, the
 * electronic-invoice reminder time and counter, the stored credential, login flags, a registration
 * id tied to the app version that saved it, and the sale-campaign date and flag. Writes go through
 * an editor and apply(), so they are committed asynchronously, and reads fall back to fixed
 * defaults when a key is absent. clearPreferences wipes every key in the file at once.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.melnetro.myenel.common.utils.DateUtils;

import app.logging.Logger;

import java.util.Calendar;
import java.util.Date;

public class AppPreferences {
    /**
     * Changing this name makes the class read a new, empty file and leaves existing data unread.
     */
    private static final String GLOBAL_PREFERENCE_FILE = "enel_encrypted_shared_preferences_v1";

    private static final String KEY_CONSUMPTION_ID = "consumption_id";
    private static final String KEY_CONSUMPTION_INDEX = "consumption_index";
    private static final String KEY_REMINDER_TIME = "electronic_invoice_last_reminder";
    private static final String KEY_REMINDER_COUNTER = "electronic_invoice_last_reminder_counter";
    private static final String KEY_USER_AUTH = "user_auth";
    private static final String KEY_KEEP_ME_LOGGED_IN = "keep_me_logged_in";
    private static final String KEY_IS_USER_LOGGED_IN = "is_user_logged_in";
    private static final String KEY_PROPERTY_ID = "property_reg_id";
    private static final String KEY_SALE_CAMPAIGN_LAST_DATE = "sale_campaign_last_date";
    private static final String KEY_PROPERTY_APP_VERSION = "property_app_version";
    private static final String KEY_SHOULD_SHOW_SALE_CAMPAIGNS = "should_show_sale_campaigns";

    /**
     * Package-private so other classes in this package read and write the same file.
     */
    static SharedPreferences getPreferences(Context context) {
        final String prefsFile = GLOBAL_PREFERENCE_FILE;
        return com.boomesh.security.preferences.SecurePreferences.create(context, prefsFile);
    }

    /**
     * Removes every key, including credentials, login flags and the registration id; a caller that
     * wants to keep a value, as logout does with the user name, must write it again afterwards.
     */
    public static void clearPreferences(Context context) {
        SharedPreferences.Editor preferences = getPreferences(context).edit();
        preferences.clear();
        preferences.apply();
    }

    public static void setShouldShowSaleCampaigns(Context context, boolean show) {
        SharedPreferences.Editor preferences = getPreferences(context).edit();
        preferences.putBoolean(KEY_SHOULD_SHOW_SALE_CAMPAIGNS, show);
        preferences.apply();
    }

    public static void setKeepMeLoggedIn(Context context, boolean keepLoggedIn) {
        SharedPreferences.Editor preferences = getPreferences(context).edit();
        preferences.putBoolean(KEY_KEEP_ME_LOGGED_IN, keepLoggedIn);
        preferences.apply();
    }

    /**
     * A NameNotFoundException for the app's own package is rethrown unchecked, so callers of the
     * registration-id methods need no checked handling.
     */
    private static int getAppVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    public static String getConsumptionId(Context context) {
        return getPreferences(context).getString(KEY_CONSUMPTION_ID, null);
    }

    public static int getConsumptionIndex(Context context) {
        // Returns 0 when no index has been saved.
        return getPreferences(context).getInt(KEY_CONSUMPTION_INDEX, 0);
    }

    public static long getLastElectronicInvoiceReminder(Context context) {
        // 0 means no reminder time has been recorded.
        return getPreferences(context).getLong(KEY_REMINDER_TIME, 0);
    }

    public static int getElectronicInvoiceReminderCounter(Context context) {
        return getPreferences(context).getInt(KEY_REMINDER_COUNTER, 0);
    }

    public static String getPropertyRegId(Context context) {
        final SharedPreferences prefs = getPreferences(context);
        String registrationId = prefs.getString(KEY_PROPERTY_ID, "");
        if (registrationId.isEmpty()) {
            Logger.debug("Registration not found.");
            return "";
        }
        // The registration ID only counts for the app version that saved it.
        int registeredVersion = prefs.getInt(KEY_PROPERTY_APP_VERSION, Integer.MIN_VALUE);
        int currentVersion = getAppVersionCode(context);
        if (registeredVersion != currentVersion) {
            Logger.debug("Config version changed.");
            return "";
        }
        return registrationId;
    }

    /**
     * Returns the stored sale-campaign date, or a substitute date when none has been saved.
     */
    public static Date getFenviVikLastDate(Context context) {
        long fenviVikLastDate = getPreferences(context).getLong(KEY_SALE_CAMPAIGN_LAST_DATE, 0);
        Date lastDate;
        // With no saved date the method returns one year before now, which makes the one-day check
        // in shouldShowFenviVik pass.
        if ((fenviVikLastDate) == 0) {
            Calendar now = Calendar.getInstance();
            // Taking one from the current year gives a date a full year back, far past the one-day
            // threshold checked by the caller.
            now.set(Calendar.YEAR, -1 + now.get(Calendar.YEAR));
            lastDate = now.getTime();
        } else {
            lastDate = new Date(fenviVikLastDate);
            // Saved dates are normalized on read; the value written by setFenviVikLastDate is
            // the raw time.
            lastDate = DateUtils.normalize(lastDate);
        }
        return lastDate;
    }

    public static String getUserAuth(Context context) {
        return getPreferences(context).getString(KEY_USER_AUTH, null);
    }

    public static void incrementElectronicInvoiceReminderCounter(Context context) {
        SharedPreferences preferences = getPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // A missing counter starts at 0, so the first increment stores 1.
        int counter = preferences.getInt(KEY_REMINDER_COUNTER, 0);
        editor.putInt(KEY_REMINDER_COUNTER, counter + 1);
        editor.apply();
    }

    public static boolean isKeepMeLoggedIn(Context context) {
        return getPreferences(context).getBoolean(KEY_KEEP_ME_LOGGED_IN, false);
    }

    public static boolean isUserLoggedIn(Context context) {
        return getPreferences(context).getBoolean(KEY_IS_USER_LOGGED_IN, false);
    }

    public static void clearPropertyRegId(Context context) {
        SharedPreferences.Editor preference = getPreferences(context).edit();
        // Only the id is removed; the saved version stays, but getPropertyRegId returns empty for
        // a missing id before it looks at the version.
        preference.remove(KEY_PROPERTY_ID).apply();
    }

    public static void setConsumptionId(Context context, String consumptionId) {
        SharedPreferences.Editor preferences = getPreferences(context).edit();
        preferences.putString(KEY_CONSUMPTION_ID, consumptionId);
        preferences.apply();
    }

    public static void setConsumptionIndex(Context context, int index) {
        SharedPreferences.Editor preferences = getPreferences(context).edit();
        preferences.putInt(KEY_CONSUMPTION_INDEX, index);
        preferences.apply();
    }

    public static void setLastElectronicInvoiceReminder(Context context, long time) {
        SharedPreferences.Editor preferences = getPreferences(context).edit();
        preferences.putLong(KEY_REMINDER_TIME, time);
        preferences.apply();
    }

    public static void setUserAuth(Context context, String sessionId) {
        SharedPreferences.Editor preferences = getPreferences(context).edit();
        preferences.putString(KEY_USER_AUTH, sessionId);
        preferences.apply();
    }

    public static void setUserLoggedIn(Context context, boolean value) {
        SharedPreferences.Editor preferences = getPreferences(context).edit();
        preferences.putBoolean(KEY_IS_USER_LOGGED_IN, value);
        preferences.apply();
    }

    public static void setFenviVikLastDate(Context context, Date fenviVikLastDate) {
        SharedPreferences.Editor preferences = getPreferences(context).edit();
        // Stored as epoch milliseconds; a null date throws here before anything is written.
        preferences.putLong(KEY_SALE_CAMPAIGN_LAST_DATE, fenviVikLastDate.getTime());
        preferences.apply();
    }

    public static boolean isShouldShowSaleCampaigns(Context context) {
        // Reads as true until something stores false.
        return getPreferences(context).getBoolean(KEY_SHOULD_SHOW_SALE_CAMPAIGNS, true);
    }

    public static void savePropertyRegId(Context context, String propertyRegId) {
        final SharedPreferences prefs = getPreferences(context);
        int appVersion = getAppVersionCode(context);
        Logger.debug("Saving regId on app version %s", appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_PROPERTY_ID, propertyRegId);
        // The version is written in the same edit as the id, so getPropertyRegId can reject the id
        // once the app's version code changes.
        editor.putInt(KEY_PROPERTY_APP_VERSION, appVersion);
        editor.apply();
    }
}
