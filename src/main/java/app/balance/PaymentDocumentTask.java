/*
 * Runs a background job that sends one selection request per document in every payment group, then
 * asks the server to create a payment document for the stored payment id. It stops at the first
 * failed request. doInBackground hands off to processDocuments, which writes each parsed response
 * into the shared result field. onPostExecute then calls handleResult, which reads that field
 * rather than the returned Boolean. It picks the subclass's onSuccess or onError callback on the
 * main thread.
 */
package app.balance;

import android.os.AsyncTask;

import com.melnetro.myenel.common.service.ApiOperation;
import com.melnetro.myenel.common.service.ServiceResult;
import com.melnetro.myenel.common.service.ResponseParser;
import com.melnetro.myenel.common.service.requests.CreatePaymentDocumentRequest;
import com.melnetro.myenel.common.service.requests.OnlinePaymentsDocumentRequest;
import com.melnetro.myenel.common.service.responses.CreatePaymentDocumentResponse;
import com.melnetro.myenel.common.service.responses.DocumentCL;
import com.melnetro.myenel.common.service.responses.Fault;

import app.session.SessionRepository;

import app.payments.PaymentGroup;

import java.util.Iterator;
import java.util.List;

public abstract class PaymentDocumentTask extends AsyncTask<Void, Void, Boolean> {

    private SessionRepository client;
    private int paymentId;
    /**
     * Kept as a raw List but iterated as PaymentGroup elements, so any other element type fails
     * with ClassCastException inside the loop.
     */
    private List documents;
    /**
     * Written on the background thread and read later in handleResult. It holds only the most
     * recent response, so after a failure it carries that request's fault.
     */
    private PaymentResult result;

    public PaymentDocumentTask(SessionRepository client, int paymentId, List documents) {
        this.client = client;
        this.paymentId = paymentId;
        this.documents = documents;
    }

    /**
     * Copies the document's id and selection flag into the request. Void.class tells the parser
     * that no response payload is expected, only success or a fault.
     */
    private ServiceResult requestDocument(DocumentCL documentCL) {
        OnlinePaymentsDocumentRequest paymentDocument = new OnlinePaymentsDocumentRequest();
        paymentDocument.documentId = documentCL.documentId;
        paymentDocument.select = documentCL.selected;
        return new ResponseParser(this.client, ApiOperation.OnlinePaymentsDocument, paymentDocument, Void.class).execute();
    }

    /**
     * The id is the task's int paymentId, widened to long by the caller.
     */
    private ServiceResult createPaymentDocument(long contulClientId) {
        CreatePaymentDocumentRequest paymentDocument = new CreatePaymentDocumentRequest(contulClientId);
        return new ResponseParser(this.client, ApiOperation.CreatePaymentDocument, paymentDocument, CreatePaymentDocumentResponse.class).execute();
    }

    /**
     * A null or empty list returns false before any request is sent, leaving result null.
     */
    protected Boolean processDocuments(Void... params) {
        if (this.documents == null || this.documents.size() == 0) {
            return false;
        }
        for (PaymentGroup paymentGroup : (List<PaymentGroup>) this.documents) {
            Iterator it = paymentGroup.getDocuments().iterator();
            while (it.hasNext()) {
                ServiceResult response = requestDocument((DocumentCL) it.next());
                // Overwritten on each document, so only the latest outcome survives; a failure
                // returns at once and keeps its fault.
                this.result = PaymentResult.fromResponse(response);
                if (!this.result.isSuccess()) {
                    return false;
                }
            }
        }
        ServiceResult response = createPaymentDocument((long) this.paymentId);
        this.result = PaymentResult.fromResponse(response);
        // The cast relies on CreatePaymentDocumentResponse.class having been passed to the parser.
        // The new id is copied only on success, otherwise it stays 0.
        if (response.isSuccess()) {
            this.result.paymentDocumentId = ((CreatePaymentDocumentResponse) response.getData()).idPaymentDocument;
        }
        return response.isSuccess();
    }

    /**
     * Relies on the stored result rather than the Boolean; after an early false with no result
     * the error callback receives an empty fault (the generic server error).
     */
    protected void handleResult(Boolean result) {
        super.onPostExecute(result);
        if (this.result != null && this.result.isSuccess()) {
            onSuccess(this.result);
        } else {
            onError(this.result != null ? this.result.getFault() : new Fault());
        }
    }

    public abstract void onError(Fault errorMessage);

    @Override
    protected Boolean doInBackground(Void[] params) {
        return processDocuments(params);
    }

    public abstract void onSuccess(PaymentResult result);

    @Override
    protected void onPostExecute(Boolean result) {
        handleResult(result);
    }

    public static class PaymentResult extends ServiceResult {
        public long paymentDocumentId;

        /**
         * Copies the parsed data on success or the fault on failure into a fresh PaymentResult.
         * paymentDocumentId is left at 0 for the caller to fill.
         */
        public static PaymentResult fromResponse(ServiceResult result) {
            PaymentResult response = new PaymentResult();
            if (result.isSuccess()) {
                response.setSuccess(result.getData());
            } else {
                response.setFailure(result.getFault());
            }
            return response;
        }
    }
}
