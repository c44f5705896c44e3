/*
 * Keeps session objects in an encrypted Realm database and returns them as detached copies. The
 * constructor initialises Realm and installs a default configuration whose encryption key comes
 * from SecureKeyProvider, so it must run before any getter or setter calls
 * Realm.getDefaultInstance. Each setter runs one transaction that deletes every stored object of
 * its type and then inserts the new value, so a type only ever holds the latest set, and a null
 * value simply empties it. Getters copy results out of Realm so callers can use them apart from
 * the Realm instance.
 */
package app.session;

import android.content.Context;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.service.responses.BlockedSection;
import com.melnetro.myenel.common.service.responses.ConsumptionPoint;
import com.melnetro.myenel.common.service.responses.InfoClient;
import com.melnetro.myenel.common.service.responses.ProfileAccount;
import com.melnetro.myenel.common.service.responses.FenviVik;
import com.melnetro.myenel.common.service.responses.UserToken;

import security.SecureKeyProvider;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.util.List;

public class RealmSessionDataSource implements SessionDataSource {
    public RealmSessionDataSource(Context context) {
        SecureKeyProvider keyProvider = SecureKeyProvider.getInstance(context, context.getString(R.string.app_name));
        Realm.init(context);

        // deleteRealmIfMigrationNeeded drops all stored data when the schema changes instead of
        // migrating it, and allowWritesOnUiThread lets the synchronous setters run on the main
        // thread.
        RealmConfiguration config = new RealmConfiguration.Builder().name("secured_data_v1.realm").encryptionKey(keyProvider.getKey()).deleteRealmIfMigrationNeeded().allowWritesOnUiThread(true).build();
        Realm.setDefaultConfiguration(config);
    }

    /**
     * The delete runs even for a null list, so rows from an earlier session are removed either
     * way; this must be called inside a transaction.
     */
    private static void writeBlockedSections(final List blockedSections, Realm r) {
        r.delete(BlockedSection.class);
        if (blockedSections != null) {
            RealmList<BlockedSection> realmResults = new RealmList<>();
            realmResults.addAll(blockedSections);
            r.insert(realmResults);
        }
    }

    private static void writeConsumptionPoints(final List consumptionPoints, Realm r) {
        r.delete(ConsumptionPoint.class);
        if (consumptionPoints != null) {
            RealmList<ConsumptionPoint> realmResults = new RealmList<>();
            realmResults.addAll(consumptionPoints);
            r.insert(realmResults);
        }
    }

    /**
     * Clears the stored InfoClient and inserts the new one within the transaction opened by
     * setInfoClient.
     */
    private static void writeInfoClient(Realm realm, final InfoClient infoClient, Realm inTx) {
        realm.delete(InfoClient.class);
        if (infoClient != null) {
            realm.insert(infoClient);
        }
    }

    private static void writeProfileAccount(Realm realm, final ProfileAccount profileAccount, Realm inTx) {
        realm.delete(ProfileAccount.class);
        if (profileAccount != null) {
            realm.insert(profileAccount);
        }
    }

    private static void writeSaleCampaigns(final List saleCampaigns, Realm r) {
        r.delete(FenviVik.class);
        if (saleCampaigns != null) {
            RealmList<FenviVik> realmResults = new RealmList<FenviVik>();
            realmResults.addAll(saleCampaigns);
            r.insert(realmResults);
        }
    }

    private static void writeUserToken(Realm realm, final UserToken userToken, Realm inTx) {
        realm.delete(UserToken.class);
        if (userToken != null) {
            realm.insert(userToken);
        }
    }

    @Override
    public UserToken getUserToken() {
        Realm realm = Realm.getDefaultInstance();
        // findFirst gives null when nothing is stored; otherwise copyFromRealm returns an
        // unmanaged object that does not change when the database does.
        UserToken dbToken = realm.where(UserToken.class).findFirst();
        if (dbToken == null) {
            return null;
        }
        return realm.copyFromRealm(dbToken);
    }

    @Override
    public List getConsumptionPoints() {
        Realm realm = Realm.getDefaultInstance();
        // Gives an empty list rather than null when no points are stored.
        return realm.copyFromRealm(realm.where(ConsumptionPoint.class).findAll());
    }

    @Override
    public void setInfoClient(final InfoClient infoClient) {
        final Realm r = Realm.getDefaultInstance();
        // executeTransaction commits the delete and insert together and cancels both if either
        // throws.
        r.executeTransaction(realm -> RealmSessionDataSource.writeInfoClient(r, infoClient, realm));
    }

    @Override
    public List getBlockedSections() {
        Realm r = Realm.getDefaultInstance();
        return r.copyFromRealm(r.where(BlockedSection.class).findAll());
    }

    @Override
    public List getSaleCampaigns() {
        Realm r = Realm.getDefaultInstance();
        return r.copyFromRealm(r.where(FenviVik.class).findAll());
    }

    @Override
    public void setProfileAccount(final ProfileAccount profileAccount) {
        final Realm r = Realm.getDefaultInstance();
        r.executeTransaction(realm -> RealmSessionDataSource.writeProfileAccount(r, profileAccount, realm));
    }

    @Override
    public void setUserToken(final UserToken userToken) {
        final Realm r = Realm.getDefaultInstance();
        r.executeTransaction(realm -> RealmSessionDataSource.writeUserToken(r, userToken, realm));
    }

    @Override
    public ProfileAccount getProfileAccount() {
        Realm realm = Realm.getDefaultInstance();
        ProfileAccount dbTokenData = realm.where(ProfileAccount.class).findFirst();
        if (dbTokenData == null) {
            return null;
        }
        return realm.copyFromRealm(dbTokenData);
    }

    @Override
    public InfoClient getInfoClient() {
        Realm realm = Realm.getDefaultInstance();
        InfoClient dbClientData = realm.where(InfoClient.class).findFirst();
        if (dbClientData == null) {
            return null;
        }
        return realm.copyFromRealm(dbClientData);
    }

    @Override
    public void setBlockedSections(final List blockedSections) {
        final Realm r = Realm.getDefaultInstance();
        r.executeTransaction(realm -> RealmSessionDataSource.writeBlockedSections(blockedSections, realm));
    }

    @Override
    public void setSaleCampaigns(final List saleCampaigns) {
        final Realm r = Realm.getDefaultInstance();
        r.executeTransaction(realm -> { RealmSessionDataSource.writeSaleCampaigns(saleCampaigns, realm);});
    }

    @Override
    public void setConsumptionPoints(final List consumptionPoints) {
        final Realm r = Realm.getDefaultInstance();
        r.executeTransaction(realm -> RealmSessionDataSource.writeConsumptionPoints(consumptionPoints, realm));
    }
}
