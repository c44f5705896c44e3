/*
 * Receives the outcome of the token request started by requestToken. A fault goes to the
 * fragment's showFault. A success is cast to GetTokenResponse and handed, with the stored params,
 * to handleAssociateResponse, which then starts the association call.
 */
package account.associate

import androidx.fragment.app.FragmentActivity
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.GetTokenRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetTokenResponse
import app.session.SessionRepository

class GetTokenCallback(
    activity: FragmentActivity?,
    sessionRepository: SessionRepository,
    apiOperation: ApiOperation,
    request: GetTokenRequest,
    responseClass: Class<*>,
    private val fragment: AssociateAccountFragment2,
    private val params: AssociateParams
) : RetryingServiceTask<Any?>(activity, sessionRepository, apiOperation, request, responseClass) {

    override fun onError(fault: Fault) {
        fragment.showFault(fault)
    }

    override fun onSuccess(response: Any?) {
        // A null response passes the nullable cast and is reported as a blank Fault by the
        // fragment. Any other response type would throw a ClassCastException.
        onTokenResponse(response as GetTokenResponse?)
    }

    private fun onTokenResponse(response: GetTokenResponse?) {
        fragment.handleAssociateResponse(response, params)
    }
}
