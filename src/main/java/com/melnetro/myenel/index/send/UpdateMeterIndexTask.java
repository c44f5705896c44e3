/*
 * Sends new meter readings for one consumption point in the background, making one service call
 * per meter. It reports to the subclass's onSuccess or onError on the main thread. updateMeters
 * walks the readings in list order and stops at the first call that fails or reports the index as
 * not updated. It stores a success or a failure in the result field, which deliverResult reads
 * after the background step.
 */
package com.melnetro.myenel.index.send;

import android.os.AsyncTask;

import app.session.SessionRepository;

import com.melnetro.myenel.common.service.ApiOperation;
import com.melnetro.myenel.common.service.ResponseParser;
import com.melnetro.myenel.common.service.ServiceResult;
import com.melnetro.myenel.common.service.requests.IRequestParameters;
import com.melnetro.myenel.common.service.requests.UpdateMeterIndexToSapRequest;
import com.melnetro.myenel.common.service.responses.ConsumptionPoint;
import com.melnetro.myenel.common.service.responses.Fault;
import com.melnetro.myenel.common.service.responses.UpdateMeterIndexToSapResponse;

import java.util.List;

public abstract class UpdateMeterIndexTask extends AsyncTask<ConsumptionPointMeters, Void, Void> {

    private SessionRepository listener;
    private ServiceResult result;

    public UpdateMeterIndexTask(SessionRepository listener) {
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(ConsumptionPointMeters... params) {
        return updateMeters(params);
    }

    protected Void updateMeters(ConsumptionPointMeters... targets) {
        // Only the first pair is used; any further arguments are ignored.
        ConsumptionPoint point = targets[0].getConsumptionPoint();
        List<MeterIndex> indexes = targets[0].getMeters();

        // An empty reading list makes no calls and still ends in success.
        for (MeterIndex index : indexes) {
            ServiceResult response = updateIndex(point, index);
            if (!response.isSuccess()
                    || !((UpdateMeterIndexToSapResponse) response.getData()).indexIsUpdated) {
                // Readings earlier in the list have already been sent, and stopping here does not
                // undo them.
                setError(response);
                return null;
            }
        }
        setSuccess();
        return null;
    }

    private ServiceResult updateIndex(ConsumptionPoint point, MeterIndex index) {
        final UpdateMeterIndexToSapRequest request = new UpdateMeterIndexToSapRequest();
        // Each request carries the point's location id and the meter's series and measured size,
        // with the reading as the new index.
        request.idConsumptionLocation = point.realmGet$idConsumptionLocation();
        request.measuredSize = index.getMeter().measuredSize;
        request.series = index.getMeter().series;
        request.newIndex = index.getValue();

        return new ResponseParser(
                listener, ApiOperation.UpdateMeterIndexToSap,
                request, UpdateMeterIndexToSapResponse.class
            ).execute();
    }

    private void setSuccess() {
        result = new ServiceResult();
        result.setSuccess(new UpdateIndexResult(true));
    }

    private void setError(ServiceResult response) {
        result = new ServiceResult();
        result.setFailure(response.getFault());
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        deliverResult(aVoid);
    }

    protected void deliverResult(Void result) {
        // Only updateMeters sets result, so this must run after the background step.
        if (this.result.isSuccess()) {
            onSuccess((UpdateIndexResult) this.result.getData());
        } else {
            onError(this.result.getFault());
        }
    }

    public abstract void onSuccess(UpdateIndexResult result);

    public abstract void onError(Fault fault);

    /**
     * Carries nothing but a success flag, and this class only ever creates it with true.
     */
    public static class UpdateIndexResult implements IRequestParameters {
        private boolean success;

        private UpdateIndexResult(boolean success) {
            this.success = success;
        }
    }
}
