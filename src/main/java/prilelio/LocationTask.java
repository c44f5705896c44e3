/*
 * Fetches the locations that have notices in the background and hands the outcome to one of two
 * abstract callbacks on the main thread. A success is wrapped in LocationTaskResult before it
 * reaches onSuccess.
 */
package prilelio;

import android.os.AsyncTask;

import app.session.SessionRepository;

import com.melnetro.myenel.common.service.ApiOperation;
import com.melnetro.myenel.common.service.ResponseParser;
import com.melnetro.myenel.common.service.ServiceResult;
import com.melnetro.myenel.common.service.requests.EmptyRequest;
import com.melnetro.myenel.common.service.responses.Fault;
import com.melnetro.myenel.common.service.responses.NoticeConsumptionLocationResponse;

/**
 * Loads the consumption locations that have notices, and reports one outcome on the main thread.
 */
public abstract class LocationTask extends AsyncTask<Void, Void, ServiceResult> {

    private final SessionRepository session;

    public LocationTask(SessionRepository session) {
        this.session = session;
    }

    public abstract void onSuccess(LocationTaskResult result);

    public abstract void onError(Fault fault);

    @Override
    protected ServiceResult doInBackground(Void... params) {
        // The call takes no input, so an EmptyRequest is sent with the session. The response class
        // given here is what the cast in onPostExecute relies on.
        return new ResponseParser(session, ApiOperation.NoticeConsumptionLocation, new EmptyRequest(),
                NoticeConsumptionLocationResponse.class).execute();
    }

    @Override
    protected void onPostExecute(ServiceResult result) {
        if (result.isSuccess()) {
            onSuccess(new LocationTaskResult((NoticeConsumptionLocationResponse) result.getData()));
        } else {
            onError(result.getFault());
        }
    }

    /**
     * Holds the response in a final field; being static, it keeps no reference to the task.
     */
    public static class LocationTaskResult {
        public final NoticeConsumptionLocationResponse response;

        public LocationTaskResult(NoticeConsumptionLocationResponse response) {
            this.response = response;
        }
    }
}
