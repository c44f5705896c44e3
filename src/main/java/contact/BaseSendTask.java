/*
 * Runs two requests in order on a background thread, both through the same session. The second
 * request needs the idContact returned by the first, so the order is fixed. The first failure
 * stops the task, stores its Fault and yields false. onPostExecute then hands the Boolean to the
 * subclass on the UI thread.
 */
package contact;

import android.os.AsyncTask;

import app.session.SessionRepository;

import com.melnetro.myenel.common.service.ApiOperation;
import com.melnetro.myenel.common.service.ResponseParser;
import com.melnetro.myenel.common.service.ServiceResult;
import com.melnetro.myenel.common.service.requests.ContactOnlineGenericRequest;
import com.melnetro.myenel.common.service.requests.CreateNewContactRequest;
import com.melnetro.myenel.common.service.responses.ContactOnlineGenericResponse;
import com.melnetro.myenel.common.service.responses.CreateNewContactResponse;
import com.melnetro.myenel.common.service.responses.Fault;

/**
 * Sends the user's message about one consumption place: CreateNewContact opens a contact for the
 * place, then ContactOnlineGeneric sends the text under that contact. The outcome goes to
 * handleResult on the UI thread; after a failure, fault tells why.
 */
public abstract class BaseSendTask extends AsyncTask<Void, Void, Boolean> {

    private final SessionRepository session;
    private final String consumptionId;
    private final String message;
    /**
     * Stays null on success. It is set only by the step that failed.
     */
    protected Fault fault;

    public BaseSendTask(SessionRepository session, String consumptionId, String message) {
        this.session = session;
        this.consumptionId = consumptionId;
        this.message = message;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        CreateNewContactRequest contactRequest = new CreateNewContactRequest();
        contactRequest.idConsumptionLocation = consumptionId;
        ServiceResult contact = new ResponseParser(
            session, ApiOperation.CreateNewContact, contactRequest, CreateNewContactResponse.class
        ).execute();
        // A failed first step means no contact exists, so the message is never sent.
        if (!contact.isSuccess()) {
            fault = contact.getFault();
            return false;
        }

        ContactOnlineGenericRequest messageRequest = new ContactOnlineGenericRequest();
        // The data is read as CreateNewContactResponse, the class given to the first parser.
        messageRequest.idContact = ((CreateNewContactResponse) contact.getData()).idContact;
        messageRequest.content = message;
        ServiceResult sent = new ResponseParser(
            session, ApiOperation.ContactOnlineGeneric, messageRequest, ContactOnlineGenericResponse.class
        ).execute();
        if (!sent.isSuccess()) {
            fault = sent.getFault();
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Unboxed into the boolean that handleResult takes.
        handleResult(result);
    }

    protected abstract void handleResult(boolean result);
}
