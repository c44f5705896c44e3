/*
 * Sends each notification's email, mobile and SMS flags to the server on a background thread, one
 * ChangeNotificationSettings request per item in list order. The loop stops at the first failed
 * request, whose fault is stored in the shared result field; only when all requests succeed is a
 * success result with an empty ChangeResult stored instead. On the main thread onPostExecute
 * passes control to onResult, which reads that field and calls the subclass's onSuccess or
 * onFailure.
 */
package app.notifications;

import android.os.AsyncTask;

import com.melnetro.myenel.common.service.ApiOperation;
import com.melnetro.myenel.common.service.ResponseParser;
import com.melnetro.myenel.common.service.ServiceResult;
import com.melnetro.myenel.common.service.requests.ChangeNotificationSettingsRequest;
import com.melnetro.myenel.common.service.requests.IRequestParameters;
import com.melnetro.myenel.common.service.responses.ChangeNotificationSettingsResponse;
import com.melnetro.myenel.common.service.responses.Fault;
import com.melnetro.myenel.common.service.responses.Notification;

import app.session.SessionRepository;

import java.util.List;

public abstract class NotificationUpdateTask extends AsyncTask<Void, Void, Void> {

    private List notifications;
    private SessionRepository session;
    private ServiceResult result;

    /**
     * Empty payload for a successful run; it carries no data, only the fact that every update
     * succeeded.
     */
    public static class ChangeResult implements IRequestParameters {
    }

    public NotificationUpdateTask(SessionRepository session, List notifications) {
        this.session = session;
        this.notifications = notifications;
    }

    private ServiceResult updateNotification(Notification notification) {
        ResponseParser callable = null;
        ServiceResult result;
        ChangeNotificationSettingsRequest request = new ChangeNotificationSettingsRequest();

        request.cod = notification.cod;
        // The request takes each boolean flag as 1 for true and 0 for false.
        request.mail = notification.email ? 1 : 0;
        request.phone = notification.mobile ? 1 : 0;
        request.sms = notification.sms ? 1 : 0;
        callable = new ResponseParser(session, ApiOperation.ChangeNotificationSettings, request, ChangeNotificationSettingsResponse.class);
        result = callable.execute();
        if (!result.isSuccess()) {
            // Only the fault is copied into a new ServiceResult owned by the task; the returned
            // result still lets the loop decide whether to stop.
            setFault(result);
        }
        return result;
    }

    private void setFault(ServiceResult result) {
        this.result = new ServiceResult();
        this.result.setFailure(result.getFault());
    }

    private void setSuccess() {
        this.result = new ServiceResult();
        this.result.setSuccess(new ChangeResult());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Updates already sent stay applied on the server when a later one fails, because the loop
        // just returns at that point. With an empty list no request is made and the task reports
        // success.
        for (Notification notification : (List<Notification>) notifications) {
            if (!updateNotification(notification).isSuccess()) {
                return null;
            }
        }
        setSuccess();
        return null;
    }

    @Override
    protected void onPostExecute(Void response) {
        onResult(response);
    }

    protected void onResult(Void response) {
        // result is filled in by doInBackground on both its return paths, so it is set by the time
        // onPostExecute calls this.
        if (result.isSuccess()) {
            onSuccess((ChangeResult) result.getData());
        } else {
            onFailure(result.getFault());
        }
    }

    /**
     * Called when the results of this task are available.
     */
    public abstract void onSuccess(ChangeResult result);

    /**
     * Called if there was an error while fulfilling this request.
     */
    public abstract void onFailure(Fault result);

}
