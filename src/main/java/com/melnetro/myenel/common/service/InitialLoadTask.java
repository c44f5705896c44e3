/*
 * Background task that re-authenticates from the stored credentials and then preloads session data
 * in a fixed order: associated consumption locations, client info, the last accessed location and
 * sales campaigns. Each step is a ResponseParser call on the worker thread that writes its result
 * into SessionRepository, and the && chain in doInBackground stops at the first failure. Every
 * step records its outcome in the shared result field through failWith or setSuccess.
 * onPostExecute reads that field on the main thread to call exactly one of the abstract callbacks.
 */
package com.melnetro.myenel.common.service;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.melnetro.myenel.common.service.requests.EmptyRequest;
import com.melnetro.myenel.common.service.requests.GetTokenRequest;
import com.melnetro.myenel.common.service.requests.IRequestParameters;
import com.melnetro.myenel.common.service.responses.ConsumptionLocationsAssociatedResponse;
import com.melnetro.myenel.common.service.responses.Fault;
import com.melnetro.myenel.common.service.responses.GetTokenResponse;
import com.melnetro.myenel.common.service.responses.UserToken;
import com.melnetro.myenel.common.service.responses.GetUserSalesCampaignsResponse;
import com.melnetro.myenel.common.service.responses.InfoClientResponse;
import com.melnetro.myenel.common.service.responses.LastAccessedConsumptionLocationResponse;
import com.melnetro.myenel.common.service.responses.FenviVik;

import app.session.SessionRepository;

import com.melnetro.myenel.common.utils.BasicAuthUtils;

import app.logging.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class InitialLoadTask extends AsyncTask<String, Void, Void> {

    private final SessionRepository session;
    /**
     * Set on every path through doInBackground before onPostExecute reads it: a failing step
     * stores its fault, and a full run or a run with no stored credentials stores a success.
     */
    private ServiceResult result;

    public InitialLoadTask(SessionRepository gsonSession) {
        this.session = gsonSession;
    }

    public abstract void onSuccess(SuccessResult result);

    public abstract void onFailure(Fault fault);

    /**
     * Short-circuit order matters: each load runs only if all before it succeeded, so a failed
     * client-info call leaves the last location and the campaigns unloaded. The user is marked
     * logged in only when all five calls succeed.
     */
    protected Void doInBackground(String... params) {
        if (reLogin() && loadConsumptionPoints().isSuccess() && loadInfoClient().isSuccess() &&
                loadLastConsumptionPoint().isSuccess() && loadSalesCampaigns().isSuccess()) {
            setSuccess();
            session.markUserLoggedIn();
        }
        return null;
    }

    private ServiceResult loadInfoClient() {
        ResponseParser call = new ResponseParser(
                session,
                ApiOperation.InfoClient,
                new EmptyRequest(),
                InfoClientResponse.class);
        ServiceResult result = call.execute();
        // A success with null data is treated as a failure, so the fault from getFault, possibly a
        // new Fault(), is stored instead.
        if (result.isSuccess() && result.getData() != null) {
            InfoClientResponse infoClient = (InfoClientResponse) result.getData();
            session.setInfoClient(infoClient.getInfoClient());
            Logger.log("getInfoClient with Success!");
        } else {
            Logger.log("getInfoClient failed with error: %s", result.getFault().getMessage());
            failWith(result);
        }
        return result;
    }

    private ServiceResult loadConsumptionPoints() {
        ResponseParser call = new ResponseParser(
                session,
                ApiOperation.ConsumptionLocationsAssociatedV1,
                new EmptyRequest(),
                ConsumptionLocationsAssociatedResponse.class);
        ServiceResult result = call.execute();
        if (result.isSuccess() && result.getData() != null) {
            ConsumptionLocationsAssociatedResponse consumptionPoints = (ConsumptionLocationsAssociatedResponse) result.getData();
            // Copies the received list into a new raw ArrayList before storing it in the session.
            session.setConsumptionPoints(new ArrayList(consumptionPoints.getConsumptionPoints()));
            Logger.log("getConsumptionLocations with Success!");
        } else {
            Logger.log("getLastConsumptionPoint failed with error: %s", result.getFault().getMessage());
            failWith(result);
        }
        return result;
    }

    private ServiceResult loadLastConsumptionPoint() {
        ResponseParser call = new ResponseParser(
                session,
                ApiOperation.LastAccessedConsumptionLocation,
                new EmptyRequest(),
                LastAccessedConsumptionLocationResponse.class);
        ServiceResult result = call.execute();
        if (result.isSuccess() && result.getData() != null) {
            LastAccessedConsumptionLocationResponse last = (LastAccessedConsumptionLocationResponse) result.getData();
            String idConsumptionLocation = last.idConsumptionLocation;
            // The step counts as successful whenever the call returns data, whatever
            // containsConsumptionPoint reports.
            session.containsConsumptionPoint(idConsumptionLocation);
            Logger.log("getLastConsumptionPoint with Success!");
        } else {
            Logger.log("getLastConsumptionPoint failed with error: %s", result.getFault().getMessage());
            failWith(result);
        }
        return result;

    }

    private ServiceResult loadSalesCampaigns() {
        ResponseParser call = new ResponseParser(
                session,
                ApiOperation.GetUserSalesCampaigns,
                new EmptyRequest(),
                GetUserSalesCampaignsResponse.class);
        ServiceResult result = call.execute();
        if (result.isSuccess() && result.getData() != null) {
            List<FenviVik> saleCampaigns = ((GetUserSalesCampaignsResponse) result.getData()).Rows;
            session.setSaleCampaigns(saleCampaigns);
            Logger.log("getUserSalesCampaignsResponse with Success!");
        } else {
            Logger.log("getUserSalesCampaignsResponse failed with error: %s", result.getFault().getMessage());
            failWith(result);
        }
        return result;
    }

    /**
     * Fetches a fresh token with GetToken, using an auth header built by BasicAuthUtils from the
     * stored key and secret, and takes the first row as the session token. A failed call or a
     * missing or empty Rows list logs the user out and stores the fault. With either credential
     * empty it stores a success yet returns false, so doInBackground loads nothing and does not
     * mark the user logged in, while onSuccess still runs.
     */
    private boolean reLogin() {
        String user = session.getUserAuthKey();
        String pass = session.getUserAuthSecret();
        Logger.log("Start reLogin()");
        Logger.log("Username = %s", user);
        if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pass)) {
            GetTokenRequest request = new GetTokenRequest();
            request.userAuthentication = BasicAuthUtils.buildAuthHeader(user, pass);
            ResponseParser call = new ResponseParser(session, ApiOperation.GetToken, request, GetTokenResponse.class);
            ServiceResult result = call.execute();
            if (result.isSuccess() && ((GetTokenResponse) result.getData()).Rows != null && !((GetTokenResponse) result.getData()).Rows.isEmpty()) {
                UserToken token = ((GetTokenResponse) result.getData()).Rows.get(0);
                session.setUserToken(token);
                Logger.log("ReLogin with Success!");
                return true;
            } else {
                Logger.log("ReLogin failed with error: %s", result.getFault().getMessage());
                session.logout();
                failWith(result);
            }
        } else {
            setSuccess();
        }
        return false;
    }

    /**
     * Replaces the shared result with a new failure that holds the given result's fault; the last
     * caller wins.
     */
    private void failWith(ServiceResult response) {
        result = new ServiceResult();
        result.setFailure(response.getFault());
    }

    private void setSuccess() {
        result = new ServiceResult();
        result.setSuccess(new SuccessResult());
    }

    @Override
    protected void onPostExecute(Void outcome) {
        deliverOutcome(outcome);
    }

    /**
     * Runs on the main thread via onPostExecute; a success carries only an empty SuccessResult, so
     * the loaded data lives in SessionRepository rather than in the callback argument.
     */
    protected void deliverOutcome(Void outcome) {
        if (result.isSuccess()) {
            onSuccess((SuccessResult) result.getData());
        } else {
            onFailure(result.getFault());
        }
    }

    /**
     * Empty payload handed to onSuccess; it carries no fields.
     */
    public static class SuccessResult implements IRequestParameters {
    }
}
