/*
 * Contract for everything the app keeps about the current session. It joins the objects stored
 * through a SessionDataSource with settings such as the selected consumption point, login flags,
 * stored credential parts, electronic-invoice reminder data, the sale-campaign display rule, the
 * registration id and biometric data.
 */
package app.session;

import com.melnetro.myenel.common.service.responses.ConsumptionPoint;
import com.melnetro.myenel.common.service.responses.InfoClient;
import com.melnetro.myenel.common.service.responses.ProfileAccount;
import com.melnetro.myenel.common.service.responses.UserToken;

import java.util.List;

public interface SessionRepository {
    int indexOfConsumptionPoint(String consumptionPoint);

    void incrementReminderCounter();

    void savePropertyRegId(String regId);

    void setConsumptionId(String consumptionId);

    void setLastReminderTime(long time);

    void setKeepMeLoggedIn(boolean keepMeLoggedIn);

    long getLastReminderTime();

    void clearPropertyRegId();

    void containsConsumptionPoint(String consumptionPoint);

    void setShouldShowSaleCampaigns(boolean show);

    int getReminderCounter();

    /**
     * The secret and the key from getUserAuthKey are the two colon-separated parts of the stored
     * credential.
     */
    String getUserAuthSecret();

    BiometricData getSessionInfo();

    void logout();

    UserToken getUserToken();

    void clearSession();

    void setBlockedSections(List blockedSections);

    String getPhoneNumber();

    List<ConsumptionPoint> getConsumptionPoints();

    void setInfoClient(InfoClient infoClient);

    List getBlockedSections();

    void setSaleCampaigns(List saleCampaigns);

    void setConsumptionPoints(List<ConsumptionPoint> consumptionPoints);

    List getSaleCampaigns();

    void setProfileAccount(ProfileAccount profileAccount);

    void setUserToken(UserToken usertoken);

    ProfileAccount getProfileAccount();

    InfoClient getInfoClient();

    boolean hasElectricSupply();

    void markUserLoggedIn();

    String getPropertyRegId();

    String getConsumptionId();

    int getConsumptionIndex();

    boolean hasConsumptionPoints();

    /**
     * Decides from the sale-campaign date, the show flag and whether any campaigns are held.
     */
    boolean shouldShowFenviVik();

    boolean isKeepSessionAlive();

    void setConsumptionIndex(int index);

    String getUserAuthKey();

    boolean isUserLoggedIn();

    void setSessionInfo(BiometricData biometricData);
}
