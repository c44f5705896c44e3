/*
 * Runs one service operation on a worker thread, retrying it and re-fetching the user token when a
 * failure carries a UtilsException, then reports the outcome on the main thread. The
 * ResponseParser is built once in the constructor and reused for every attempt, and each attempt
 * overwrites the protected result field that handleResult reads. The activity is held weakly so
 * the task does not keep it alive; token refresh and the session-expired dialog are skipped once
 * it is gone.
 */
package com.melnetro.myenel.common.service;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import app.session.SessionRepository;

import com.melnetro.myenel.R;
import com.melnetro.myenel.common.service.requests.GetTokenRequest;
import com.melnetro.myenel.common.service.requests.IRequestParameters;
import com.melnetro.myenel.common.service.responses.Fault;
import com.melnetro.myenel.common.service.responses.GetTokenResponse;
import com.melnetro.myenel.common.service.responses.UserToken;
import com.melnetro.myenel.common.utils.BasicAuthUtils;
import com.melnetro.myenel.common.utils.UtilsException;
import com.melnetro.myenel.main.MainActivity;

import app.logging.Logger;

import java.lang.ref.WeakReference;

public abstract class RetryingServiceTask<T> extends AsyncTask<Void, Object, Void> {

    private WeakReference<Activity> activityRef;
    private ResponseParser call;
    private SessionRepository session;
    protected ServiceResult result;
    /**
     * When false, a final UtilsException failure neither logs out nor shows the dialog, though
     * onError still runs.
     */
    public boolean reportErrors = true;

    public RetryingServiceTask(Activity activity, SessionRepository session, ApiOperation operation, IRequestParameters body, Class outputClass) {
        this.activityRef = new WeakReference<>(activity);
        this.session = session;
        result = new ServiceResult();
        call = new ResponseParser(session, operation, body, outputClass);
    }

    public abstract void onSuccess(T data);

    /**
     * Called on failure; by default it hands the fault to onFail, which some callers override
     * instead.
     */
    public void onError(Fault f) {
        onFail(f);
    }

    public void onFail(Fault f) {
    }

    protected Void doInBackground(Void... params) {
        return executeWithRetries(params);
    }

    protected Void executeWithRetries(Void... params) {
        // Username changes are attempted only once
        int retries = call.getMethod() == ApiOperation.ChangeUsernameUQID ? 1 : 3;
        for (int i = 0; i < retries; i++) {
            result = call.execute();
            if (result.isSuccess()) {
                return null;
            } else {
                // Only a UtilsException triggers a token refresh before the next attempt; other
                // faults are retried with the same session.
                retryIfExpired(result.getFault().getException());
            }
        }
        return null;
    }

    private void retryIfExpired(Exception exception) {
        if (exception instanceof UtilsException) {
            Logger.log("Session is expired!");
            refreshSession();
        }
    }

    /**
     * Requests a new token with GetToken from the stored credentials and stores the first row; if
     * that call fails or returns no rows, the user is logged out. retryIfExpired does not read its
     * boolean return value.
     */
    private boolean refreshSession() {
        Context activity = activityRef.get();
        if (activity != null) {
            String user = session.getUserAuthKey();
            String pass = session.getUserAuthSecret();
            if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pass)) {
                GetTokenRequest request = new GetTokenRequest();
                request.userAuthentication = BasicAuthUtils.buildAuthHeader(user, pass);
                ResponseParser call = new ResponseParser(session, ApiOperation.GetToken, request, GetTokenResponse.class);
                ServiceResult result = call.execute();
                if (result.isSuccess() && ((GetTokenResponse) result.getData()).Rows != null && !((GetTokenResponse) result.getData()).Rows.isEmpty()) {
                    Logger.log("Session was refreshed!");
                    UserToken token = ((GetTokenResponse) result.getData()).Rows.get(0);
                    session.setUserToken(token);
                    return true;
                } else {
                    session.logout();
                    result.setFailure(new Fault(activity.getString(R.string.session_expired_message)));
                }
            }
        }
        return false;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        handleResult(aVoid);
    }

    protected void handleResult(Void aVoid) {
        if (result.isSuccess()) {
            // The cast to T is unchecked, so outputClass must match the task's type argument.
            onSuccess((T) result.getData());
        } else {
            Exception e = result.getFault().getException();
            // onError runs after the optional logout and dialog, whatever reportErrors is set to.
            if (reportErrors) handleSessionExpired(e);
            onError(result.getFault());
        }
    }

    private void handleSessionExpired(Exception exception) {
        if (exception instanceof UtilsException) {
            Activity activity = activityRef.get();
            if (activity != null) {
                session.logout();
                if (activity instanceof MainActivity)
                    ((MainActivity) activity).showSessionExpiredDialog();
            }
        }
    }
}
