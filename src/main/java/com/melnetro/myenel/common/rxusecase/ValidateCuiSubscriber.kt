/*
 * Runs the CUI validation request when the Single is subscribed and passes the outcome to the
 * emitter. ResponseParser performs the operation and parses the reply into ValidateCuiResponse. On
 * success the parsed data is emitted; otherwise the fault is wrapped in a ServiceException.
 */
package com.melnetro.myenel.common.rxusecase

import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.ResponseParser
import com.melnetro.myenel.common.service.ServiceException
import com.melnetro.myenel.common.service.requests.IRequestParameters
import com.melnetro.myenel.common.service.responses.ValidateCuiResponse
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import app.session.SessionRepository

class ValidateCuiSubscriber(
    private val storage: SessionRepository,
    private val operation: ApiOperation,
    private val parameters: IRequestParameters
) : SingleOnSubscribe<ValidateCuiResponse> {
    override fun subscribe(emitter: SingleEmitter<ValidateCuiResponse>) {
        // This executes again on every resubscription, so each retry repeats the request.
        val result = ResponseParser(storage, operation, parameters, ValidateCuiResponse::class.java).execute()

        if (result.isSuccess) {
            emitter.onSuccess(result.data as ValidateCuiResponse)
        } else {
            emitter.onError(ServiceException(result.fault))
        }
    }
}
