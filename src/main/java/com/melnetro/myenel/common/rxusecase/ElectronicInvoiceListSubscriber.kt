/*
 * Runs the electronic invoice request when the Single is subscribed and passes the outcome to the
 * emitter. ResponseParser performs the operation with the given parameters and parses the reply
 * into ElectronicInvoiceResponse. On success the parsed data is emitted; otherwise the fault is
 * wrapped in a ServiceException.
 */
package com.melnetro.myenel.common.rxusecase

import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.ResponseParser
import com.melnetro.myenel.common.service.ServiceException
import com.melnetro.myenel.common.service.requests.IRequestParameters
import com.melnetro.myenel.common.service.responses.ElectronicInvoiceResponse
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import app.session.SessionRepository

class ElectronicInvoiceListSubscriber(
    private val storage: SessionRepository,
    private val operation: ApiOperation,
    private val parameters: IRequestParameters
) : SingleOnSubscribe<ElectronicInvoiceResponse> {
    override fun subscribe(emitter: SingleEmitter<ElectronicInvoiceResponse>) {
        // A new parser is built and executed on each subscription, so every retry repeats the
        // request on the subscribing thread.
        val result = ResponseParser(
            storage,
            operation,
            parameters,
            ElectronicInvoiceResponse::class.java
        ).execute()

        if (result.isSuccess) {
            emitter.onSuccess(result.data as ElectronicInvoiceResponse)
        } else {
            emitter.onError(ServiceException(result.fault))
        }
    }
}
