/*
 * Runs one InvoicesListV3 call in the background and passes its outcome to exactly one of the two
 * abstract callbacks. A subclass supplies those callbacks and starts the task with execute(id).
 */
package invoicing;

import android.os.AsyncTask;

import app.session.SessionRepository;

import com.melnetro.myenel.common.service.ApiOperation;
import com.melnetro.myenel.common.service.ResponseParser;
import com.melnetro.myenel.common.service.ServiceResult;
import com.melnetro.myenel.common.service.requests.InvoicesListV3Request;
import com.melnetro.myenel.common.service.responses.Fault;
import com.melnetro.myenel.common.service.responses.InvoicesResponse;

/**
 * Loads the invoices of the consumption point given to execute, and reports one outcome on the
 * main thread.
 */
public abstract class InvoicesTask extends AsyncTask<String, Void, ServiceResult> {

    private final SessionRepository session;

    public InvoicesTask(SessionRepository session) {
        this.session = session;
    }

    public abstract void onSuccess(InvoicesResponse response);

    public abstract void onError(Fault fault);

    @Override
    protected ServiceResult doInBackground(String... idConsumptionLocation) {
        InvoicesListV3Request request = new InvoicesListV3Request();
        request.idConsumptionLocation = idConsumptionLocation[0];
        // Runs on the worker thread. The parser is given InvoicesResponse.class, which the cast in
        // onPostExecute relies on.
        return new ResponseParser(session, ApiOperation.InvoicesListV3, request, InvoicesResponse.class).execute();
    }

    @Override
    protected void onPostExecute(ServiceResult result) {
        // onPostExecute runs on the main thread, so the callbacks may touch views.
        if (result.isSuccess()) {
            onSuccess((InvoicesResponse) result.getData());
        } else {
            onError(result.getFault());
        }
    }
}
