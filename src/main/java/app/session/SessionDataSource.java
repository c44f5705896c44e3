/*
 * Persistence contract for session data: the user token, client info and profile account, plus the
 * lists of consumption points, blocked sections and sale campaigns, each with a getter and a
 * setter that replaces the stored value.
 */
package app.session;

import com.melnetro.myenel.common.service.responses.InfoClient;
import com.melnetro.myenel.common.service.responses.ProfileAccount;
import com.melnetro.myenel.common.service.responses.UserToken;

import java.util.List;

public interface SessionDataSource {
    UserToken getUserToken();

    void setBlockedSections(List blockedSections);

    List getConsumptionPoints();

    void setInfoClient(InfoClient infoClient);

    List getBlockedSections();

    void setSaleCampaigns(List saleCampaigns);

    void setConsumptionPoints(List consumptionPoints);

    List getSaleCampaigns();

    void setProfileAccount(ProfileAccount profileAccount);

    void setUserToken(UserToken userToken);

    ProfileAccount getProfileAccount();

    InfoClient getInfoClient();
}
