/*
 * Runs the profile account request when the Single is subscribed and passes the outcome to the
 * emitter. ResponseParser performs the operation with the given parameters and parses the reply
 * into GetProfileAccountResponse. On success the parsed data is emitted; otherwise the fault is
 * wrapped in a ServiceException.
 */
package com.melnetro.myenel.common.rxusecase

import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.ResponseParser
import com.melnetro.myenel.common.service.ServiceException
import com.melnetro.myenel.common.service.requests.IRequestParameters
import com.melnetro.myenel.common.service.responses.GetProfileAccountResponse
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import app.session.SessionRepository

class ProfileSubscriber(
    private val storage: SessionRepository,
    private val operation: ApiOperation,
    private val parameters: IRequestParameters
) : SingleOnSubscribe<GetProfileAccountResponse> {
    override fun subscribe(emitter: SingleEmitter<GetProfileAccountResponse>) {
        // A new parser is built and executed on each subscription, so every retry repeats the
        // request.
        val result = ResponseParser(
            storage,
            operation,
            parameters,
            GetProfileAccountResponse::class.java,
        ).execute()

        if (result.isSuccess) {
            emitter.onSuccess(result.data as GetProfileAccountResponse)
        } else {
            emitter.onError(ServiceException(result.fault))
        }
    }
}
