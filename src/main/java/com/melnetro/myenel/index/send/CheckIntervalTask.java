/*
 * Checks off the main thread whether a consumption location is inside its interval and, if it is
 * not, fetches the explanatory message. It then reports to the subclass's onSuccess or onFailure
 * on the main thread. checkInterval makes the first service call, builds the result from it, and
 * chains the message call only when the location is outside the interval. The outcome passes from
 * the background thread to the main thread through the result field, not through the return value.
 */
package com.melnetro.myenel.index.send;

import android.os.AsyncTask;

import app.session.SessionRepository;

import com.melnetro.myenel.common.service.ApiOperation;
import com.melnetro.myenel.common.service.ResponseParser;
import com.melnetro.myenel.common.service.ServiceResult;
import com.melnetro.myenel.common.service.requests.IsConsumptionLocationInIntervalRequest;
import com.melnetro.myenel.common.service.requests.MessageIsConsumptionLocationInIntervalRequest;
import com.melnetro.myenel.common.service.responses.Fault;
import com.melnetro.myenel.common.service.responses.IsConsumptionLocationInIntervalResponse;
import com.melnetro.myenel.common.service.responses.MessageIsConsumptionLocationInIntervalResponse;

public abstract class CheckIntervalTask extends AsyncTask<String, Void, String> {

    private final SessionRepository listener;
    /**
     * Written in the background step and read in deliverResult. It stays null until checkInterval
     * has run, so deliverResult must come after it.
     */
    private CheckIntervalResult result;

    public CheckIntervalTask(SessionRepository listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) {
        return checkInterval(params);
    }

    protected String checkInterval(String... params) {
        IsConsumptionLocationInIntervalRequest request = new IsConsumptionLocationInIntervalRequest();
        // The first parameter is the consumption location id, which is reused for the message
        // request.
        request.idConsumptionLocation = params[0];
        ServiceResult response = new ResponseParser(
            listener, ApiOperation.IsConsumptionLocationInInterval,
            request, IsConsumptionLocationInIntervalResponse.class
        ).execute();

        // The first call's success or fault is copied first, so a failed call skips the rest and
        // ends in onFailure.
        result = CheckIntervalResult.fromResponse(response);
        // A successful call with no data leaves isInInterval at its default of false and fetches
        // no message.
        if (response.isSuccess() && null != response.getData()) {
            result.isInInterval = ((IsConsumptionLocationInIntervalResponse) response.getData()).isInInterval;
            if (!result.isInInterval) {
                MessageIsConsumptionLocationInIntervalRequest messageRequest =
                    new MessageIsConsumptionLocationInIntervalRequest();
                messageRequest.idConsumptionLocation = params[0];
                final ServiceResult messageResult = new ResponseParser(
                        listener, ApiOperation.MessageIsConsumptionLocationInInterval,
                        messageRequest, MessageIsConsumptionLocationInIntervalResponse.class
                    ).execute();
                if (!messageResult.isSuccess()) {
                    // A failed message call turns the whole result into a failure, even though the
                    // interval check succeeded.
                    result.setFailure(messageResult.getFault());
                } else {
                    result.message =
                        ((MessageIsConsumptionLocationInIntervalResponse) messageResult.getData()).message;
                }
            }
        }
        // Always null; callers read the outcome from result.
        return null;
    }

    @Override
    protected void onPostExecute(String s) {
        deliverResult(s);
    }

    protected void deliverResult(String s) {
        super.onPostExecute(s);
        if (result.isSuccess()) {
            onSuccess(result);
        } else {
            onFailure(result.getFault());
        }
    }

    public abstract void onSuccess(CheckIntervalResult result);

    public abstract void onFailure(Fault fault);

    protected static class CheckIntervalResult extends ServiceResult {

        public boolean isInInterval;
        public String message;

        /**
         * Copies only the success data or the fault; checkInterval fills in isInInterval and
         * message afterwards.
         */
        static CheckIntervalResult fromResponse(final ServiceResult response) {
            return buildResult(response);
        }

        private static CheckIntervalResult buildResult(final ServiceResult response) {
            final CheckIntervalResult result = new CheckIntervalResult();
            if (response.isSuccess()) {
                result.setSuccess(response.getData());
            } else {
                result.setFailure(response.getFault());
            }
            return result;
        }
    }
}
