/*
 * Delivers the result of the association request back to AssociateAccountFragment2. A fault goes
 * to showFault. A success is cast to GetTokenResponse and passed, with the exuid and password that
 * were sent, to handleTokenResponse, which stores the token and posts the association event.
 */
package account.associate

import androidx.fragment.app.FragmentActivity
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.RetryingServiceTask
import com.melnetro.myenel.common.service.requests.AssociateMigrationAccountToEnelIdRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetTokenResponse
import app.session.SessionRepository

class AssociateAccountCallback(
    activity: FragmentActivity?,
    sessionRepository: SessionRepository,
    apiOperation: ApiOperation,
    request: AssociateMigrationAccountToEnelIdRequest,
    responseClass: Class<*>,
    private val fragment: AssociateAccountFragment2,
    private val exuid: String?,
    private val password: String?
) : RetryingServiceTask<Any?>(activity, sessionRepository, apiOperation, request, responseClass) {

    override fun onError(fault: Fault) {
        fragment.showFault(fault)
    }

    override fun onSuccess(response: Any?) {
        // The cast is to a nullable type, so a null response passes through and the fragment
        // treats it as a fault.
        onAssociateResponse(response as GetTokenResponse?)
    }

    private fun onAssociateResponse(response: GetTokenResponse?) {
        fragment.handleTokenResponse(response, exuid, password)
    }
}
