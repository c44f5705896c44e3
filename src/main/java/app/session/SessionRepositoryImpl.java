/*
 * Implements the session repository as a caching layer over a SessionDataSource, AppPreferences
 * and BiometricPreferences. Objects and lists are kept in fields and loaded lazily from the data
 * source on first read, while setters update the field and write through to storage at once. The
 * consumption id and index are cached the same way from AppPreferences, with null and
 * Integer.MIN_VALUE meaning not yet loaded. Credential parts are decoded from the stored Base64
 * user-auth string on each call, and logout and clearSession wipe the preferences file and reset
 * the cached selection, profile and token.
 */
package app.session;

import android.content.Context;
import android.text.TextUtils;

import com.melnetro.myenel.common.service.responses.ConsumptionPoint;
import com.melnetro.myenel.common.service.responses.InfoClient;
import com.melnetro.myenel.common.service.responses.ProfileAccount;
import com.melnetro.myenel.common.service.responses.UserToken;
import com.melnetro.myenel.common.utils.BasicAuthUtils;

import app.logging.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class SessionRepositoryImpl implements SessionRepository {
    private final SessionDataSource dataSource;
    private final Context context;
    private final BiometricPreferences sessionManager;
    private String consumptionId = null;
    /**
     * Integer.MIN_VALUE marks an index not yet read; any stored value, including 0, replaces it on
     * the first getConsumptionIndex.
     */
    private int consumptionIndex = Integer.MIN_VALUE;
    /**
     * An empty cached list means not loaded, so the getters query the data source again on every
     * read while the stored list is also empty.
     */
    private List consumptionPoints = new ArrayList();
    private List saleCampaigns = new ArrayList();
    private List blockedSections = new ArrayList();
    private UserToken userToken;
    private InfoClient infoClient;
    private ProfileAccount profileAccount;

    public SessionRepositoryImpl(Context context, SessionDataSource dataSource, BiometricPreferences sessionManager) {
        this.dataSource = dataSource;
        this.context = context;
        this.sessionManager = sessionManager;
    }

    /**
     * Splits the decoded credential at the first colon only. Example: "user:pa:ss" gives "user"
     * for part 0 and "pa:ss" for part 1, while a string with no colon has only part 0, so part 1
     * comes back null.
     */
    private static String getUserAuthPart(Context context, int partIdx) {
        String userAuth = AppPreferences.getUserAuth(context);

        if (TextUtils.isEmpty(userAuth)) {
            return null;
        }
        String authStr = BasicAuthUtils.decodeBase64(userAuth);
        String[] splits = authStr.split(":", 2);
        if (partIdx < 0 || partIdx >= splits.length) {
            return null;
        }
        return splits[partIdx];
    }

    @Override
    public int indexOfConsumptionPoint(String index) {
        int size = consumptionPoints.size();
        for (int i = 0; i < size; i++) {
            if (Objects.equals(((ConsumptionPoint) consumptionPoints.get(i)).realmGet$idConsumptionLocation(), index)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void setConsumptionId(String consumptionId) {
        this.consumptionId = consumptionId;
        AppPreferences.setConsumptionId(this.context, this.consumptionId);
    }

    @Override
    public void containsConsumptionPoint(String consumptionId) {
        for (Object obj : consumptionPoints) {
            if (Objects.equals(((ConsumptionPoint) obj).realmGet$idConsumptionLocation(), consumptionId)) {
                return;
            }
        }
        consumptionPoints.size();
    }

    @Override
    public void setShouldShowSaleCampaigns(boolean shouldShow) {
        // Also stamps the current time as the sale-campaign date, which sets the day count in
        // shouldShowFenviVik back to zero, so for the next day only the stored flag can allow
        // campaigns.
        AppPreferences.setShouldShowSaleCampaigns(this.context, shouldShow);
        AppPreferences.setFenviVikLastDate(context, new Date());
    }

    @Override
    public void logout() {
        Logger.debug("logoutUser()");
        // Read before the preferences are cleared, because clearing removes the credential this
        // name comes from.
        String userName = getUserAuthKey();

        if (!TextUtils.isEmpty(userName)) {
            // keep only the user name part of the stored credentials
            String userAuth = BasicAuthUtils.buildAuthHeader(userName, "");
            AppPreferences.clearPreferences(context);
            // Written after the wipe, so the user name survives with an empty secret.
            AppPreferences.setUserAuth(this.context, userAuth);
        } else {
            // clear out the session
            AppPreferences.clearPreferences(context);
        }
        // These setters reset the cached fields and, for the profile and token, also delete the
        // stored Realm objects.
        setConsumptionId(null);
        setConsumptionIndex(0);
        setProfileAccount(null);
        setUserToken(null);
        AppPreferences.setUserLoggedIn(this.context, false);
    }

    @Override
    public UserToken getUserToken() {
        // While nothing is stored the cache stays null, so each call queries the data source
        // again.
        if (userToken == null) {
            userToken = dataSource.getUserToken();
        }
        return userToken;
    }

    @Override
    public void clearSession() {
        // Unlike logout, keeps no part of the stored credential.
        AppPreferences.clearPreferences(context);
        setConsumptionId(null);
        setConsumptionIndex(0);
        setProfileAccount(null);
        setUserToken(null);
        AppPreferences.setUserLoggedIn(this.context, false);
    }

    @Override
    public void setBlockedSections(List blockedSections) {
        // A null argument empties the current cached list instead of storing null, so the field
        // stays non-null, and the data source then clears its stored rows.
        if (blockedSections == null) {
            this.blockedSections.clear();
        } else {
            this.blockedSections = blockedSections;
        }
        dataSource.setBlockedSections(blockedSections);
    }

    @Override
    public String getPhoneNumber() {
        // Uses the client info's phone when it is non-empty; otherwise falls back to the profile
        // account, whose number may itself be null or empty.
        InfoClient infoClient = getInfoClient();
        if (infoClient != null && !TextUtils.isEmpty(infoClient.realmGet$phone())) {
            return infoClient.realmGet$phone();
        }
        ProfileAccount profileAccount = getProfileAccount();
        if (profileAccount != null) {
            return profileAccount.realmGet$phoneNumber();
        }
        return null;
    }

    @Override
    public List getConsumptionPoints() {
        // Example: after setConsumptionPoints(null) the cache is empty, so the next read reloads
        // whatever the data source still holds, which after that call is an empty list.
        if (consumptionPoints.isEmpty()) {
            List storedData = dataSource.getConsumptionPoints();
            if (storedData != null) {
                consumptionPoints = storedData;
            }
        }
        return consumptionPoints;
    }

    @Override
    public void setInfoClient(InfoClient infoClient) {
        this.infoClient = infoClient;
        dataSource.setInfoClient(infoClient);
    }

    @Override
    public List getBlockedSections() {
        if (blockedSections.isEmpty()) {
            List storedData = dataSource.getBlockedSections();
            if (storedData != null) {
                blockedSections = storedData;
            }
        }
        return blockedSections;
    }

    @Override
    public void setSaleCampaigns(List saleCampaigns) {
        if (saleCampaigns == null) {
            this.saleCampaigns.clear();
        } else {
            this.saleCampaigns = saleCampaigns;
        }
        dataSource.setSaleCampaigns(saleCampaigns);
    }

    @Override
    public void setConsumptionPoints(List<ConsumptionPoint> consumptionPoints) {
        if (consumptionPoints == null) {
            this.consumptionPoints.clear();
        } else {
            this.consumptionPoints = consumptionPoints;
        }
        dataSource.setConsumptionPoints(consumptionPoints);
    }

    @Override
    public List getSaleCampaigns() {
        if (saleCampaigns.isEmpty()) {
            List storedData = dataSource.getSaleCampaigns();
            if (storedData != null) {
                saleCampaigns = storedData;
            }
        }
        return saleCampaigns;
    }

    @Override
    public void setProfileAccount(ProfileAccount profileAccount) {
        this.profileAccount = profileAccount;
        dataSource.setProfileAccount(profileAccount);
    }

    @Override
    public void setUserToken(UserToken userToken) {
        this.userToken = userToken;
        dataSource.setUserToken(userToken);
    }

    @Override
    public ProfileAccount getProfileAccount() {
        if (profileAccount == null) {
            profileAccount = dataSource.getProfileAccount();
        }

        return profileAccount;
    }

    @Override
    public InfoClient getInfoClient() {
        if (infoClient == null) {
            this.infoClient = dataSource.getInfoClient();
        }
        return infoClient;
    }

    @Override
    public boolean hasElectricSupply() {
        for (Object obj : consumptionPoints) {
            // Checks only the cached list, so it gives false before points are loaded or set; a
            // point with a null supply type throws here.
            if (((ConsumptionPoint) obj).realmGet$supplyType().equals("EE")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getConsumptionId() {
        if (consumptionId == null) {
            consumptionId = AppPreferences.getConsumptionId(this.context);
        }
        return consumptionId;
    }

    @Override
    public int getConsumptionIndex() {
        if (consumptionIndex == Integer.MIN_VALUE) {
            consumptionIndex = AppPreferences.getConsumptionIndex(this.context);
        }
        return consumptionIndex;
    }

    @Override
    public boolean hasConsumptionPoints() {
        // Called first so an empty cache is filled from the data source before the check.
        getConsumptionPoints();
        return consumptionPoints != null && !consumptionPoints.isEmpty();
    }

    @Override
    public boolean shouldShowFenviVik() {
        Date lastDate = AppPreferences.getFenviVikLastDate(context);
        // Example: a date saved 30 hours ago truncates to 1 day, so the first condition holds; at
        // 23 hours it is 0 and the stored show flag decides. The absolute value makes a future
        // date count the same way, and campaigns must also be cached in this instance.
        long diff = Math.abs(new Date().getTime() - lastDate.getTime());
        return (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) >= 1 || AppPreferences.isShouldShowSaleCampaigns(context))
            && hasSaleCampaigns();
    }

    @Override
    public void setConsumptionIndex(int newConsumptionIndex) {
        this.consumptionIndex = newConsumptionIndex;
        AppPreferences.setConsumptionIndex(this.context, this.consumptionIndex);
    }

    private boolean hasSaleCampaigns() {
        // Reads only the cached list without calling getSaleCampaigns, so campaigns stored but not
        // yet read in this instance leave this false.
        return saleCampaigns != null && !saleCampaigns.isEmpty();
    }

    @Override
    public void incrementReminderCounter() {
        AppPreferences.incrementElectronicInvoiceReminderCounter(context);
    }

    @Override
    public void savePropertyRegId(String propertyRegId) {
        AppPreferences.savePropertyRegId(context, propertyRegId);
    }

    @Override
    public void setLastReminderTime(long time) {
        AppPreferences.setLastElectronicInvoiceReminder(context, time);
    }

    @Override
    public void setKeepMeLoggedIn(boolean keepMeLoggedIn) {
        // The keep-logged-in choice is stored as BiometricPreferences' setup-dialog flag, not
        // through AppPreferences, and isKeepSessionAlive reads that same flag back.
        sessionManager.setCanShowSetupDialog(keepMeLoggedIn);
    }

    @Override
    public long getLastReminderTime() {
        return AppPreferences.getLastElectronicInvoiceReminder(context);
    }

    @Override
    public void clearPropertyRegId() {
        AppPreferences.clearPropertyRegId(context);
    }

    @Override
    public int getReminderCounter() {
        return AppPreferences.getElectronicInvoiceReminderCounter(context);
    }

    @Override
    public String getUserAuthSecret() {
        // Part 1 of the decoded credential, or null when there is no stored credential or it has
        // no colon.
        return getUserAuthPart(this.context, 1);
    }

    @Override
    public BiometricData getSessionInfo() {
        return sessionManager.getBiometricData();
    }

    @Override
    public void markUserLoggedIn() {
        AppPreferences.setUserLoggedIn(context, true);
    }

    @Override
    public String getPropertyRegId() {
        return AppPreferences.getPropertyRegId(context);
    }

    @Override
    public boolean isKeepSessionAlive() {
        return sessionManager.canShowSetupDialog();
    }

    @Override
    public String getUserAuthKey() {
        // Part 0 of the decoded credential, or null when no credential is stored.
        return getUserAuthPart(this.context, 0);
    }

    @Override
    public boolean isUserLoggedIn() {
        return AppPreferences.isUserLoggedIn(this.context);
    }

    @Override
    public void setSessionInfo(BiometricData data) {
        sessionManager.saveBiometricData(data);
    }
}
