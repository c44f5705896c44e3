/*
 * Fetches the electronic invoice list in the background through ResponseParser and wraps the
 * outcome in a TaskResult kept in a field. When the request succeeds and some invoice has both
 * CFE_enabled and FSMS_enabled false, it passes an address under AppConstants.webUrl to the
 * superclass runInBackground and stores the returned string as the result's url. onPostExecute
 * then hands over to deliverResult, which calls the subclass's onSuccess or onFailure, so the
 * background step must finish before delivery reads the field.
 */
package com.melnetro.myenel.common.ads;

import app.common.ui.BackgroundStringTask;
import app.session.SessionRepository;
import com.melnetro.myenel.common.service.ApiOperation;
import com.melnetro.myenel.common.service.ResponseParser;
import com.melnetro.myenel.common.service.ServiceResult;
import com.melnetro.myenel.common.service.requests.EmptyRequest;
import com.melnetro.myenel.common.service.responses.ElectronicInvoice;
import com.melnetro.myenel.common.service.responses.ElectronicInvoiceResponse;
import com.melnetro.myenel.common.service.responses.Fault;
import com.melnetro.myenel.common.utils.AppConstants;

import java.util.List;

public abstract class ElectronicInvoiceTask extends BackgroundStringTask {

    private SessionRepository mRepository;
    /**
     * Written by runInBackground and read by deliverResult; it stays null until the background
     * step has run.
     */
    private TaskResult        mResult;

    public ElectronicInvoiceTask(SessionRepository sessionRepository) {
        mRepository = sessionRepository;
    }

    @Override
    protected String runInBackground(String... args) {
        ServiceResult response = new ResponseParser(
            mRepository,
            ApiOperation.ElectronicInvoiceList,
            new EmptyRequest(),
            ElectronicInvoiceResponse.class)
            .execute();
        mResult = TaskResult.fromResult(response);
        if (response.isSuccess()) {
            List<ElectronicInvoice> invoiceList =
                ((ElectronicInvoiceResponse) response.getData()).getElectronicInvoices();
            // The information page is only loaded when some invoice has both electronic channels off
            if (hasDisabledService(invoiceList)) {
                mResult.url = super.runInBackground(AppConstants.webUrl + "/content/dam/mobile/informare.htm");
            }
        }
        // onPostExecute therefore receives null; the outcome reaches deliverResult only through
        // mResult.
        return null;
    }

    /**
     * Returns true at the first invoice with both flags false, e.g. flags (true,false) then
     * (false,false) give true on the second; an empty list gives false.
     */
    private boolean hasDisabledService(List<ElectronicInvoice> invoiceList) {
        for (ElectronicInvoice invoice : invoiceList) {
            if (!invoice.CFE_enabled && !invoice.FSMS_enabled) {
                return true;
            }
        }
        return false;
    }

    protected void deliverResult(String url) {
        super.onPostExecute(url);
        if (mResult.isSuccess()) {
            onSuccess(mResult);
        } else {
            onFailure(mResult.getFault());
        }
    }

    public abstract void onSuccess(TaskResult data);

    public abstract void onFailure(Fault fault);

    @Override
    protected String doInBackground(String... args) {
        return runInBackground(args);
    }

    @Override
    protected void onPostExecute(String url) {
        deliverResult(url);
    }

    public static class TaskResult extends ServiceResult {
        public String url;

        @Override
        public boolean isSuccess() {
            // Success also needs a non-empty url, so a successful request where no invoice has
            // both channels off is delivered to onFailure.
            return super.isSuccess() && url != null && !url.isEmpty();
        }

        private static TaskResult fromResponse(ServiceResult response) {
            TaskResult result = new TaskResult();
            if (response.isSuccess()) {
                result.setSuccess(response.getData());
            } else {
                result.setFailure(response.getFault());
            }
            return result;
        }

        protected TaskResult() {}

        static TaskResult fromResult(ServiceResult response) {
            return fromResponse(response);
        }

    }
}
