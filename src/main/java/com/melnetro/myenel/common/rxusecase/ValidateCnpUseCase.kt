/*
 * Checks a CNP with the server. execute puts the value in a ValidateCnpRequest and runs the
 * ValidateCnp call inside a Single. A failed call becomes a ServiceException, errors are routed
 * through TokenRefreshHandler, and the call is retried. A call that succeeds is still judged by
 * its message text: only a message containing the word ok yields ValidateCnpResult, and any other
 * message becomes the fault of a ServiceException.
 */
package com.melnetro.myenel.common.rxusecase

import app.network.AppContext
import app.session.SessionRepository
import usecase.SingleUseCase
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.ResponseParser
import com.melnetro.myenel.common.service.ServiceException
import com.melnetro.myenel.common.service.TokenRefreshHandler
import com.melnetro.myenel.common.service.requests.ValidateCnpRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.ValidateCnpResponse
import executor.UseCaseExecutor
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class ValidateCnpUseCase @Inject constructor(
    connectivity : AppContext,
    private val storage: SessionRepository
) : SingleUseCase<ValidateCnpUseCase.Params, ValidateCnpUseCase.ValidateCnpResult>(connectivity) {

    override fun execute(params: Params?): Single<ValidateCnpResult> {

        return UseCaseExecutor.executeSingle(params) { params ->

            val request = ValidateCnpRequest()
            request.cnp = params.cnp

            Single.create<ValidateCnpResponse> { emitter ->
                val result = ResponseParser(
                    storage,
                    ApiOperation.ValidateCnp,
                    request,
                    ValidateCnpResponse::class.java
                ).execute()
                if (result.isSuccess) {
                    // The cast relies on the parser returning data of the requested
                    // ValidateCnpResponse class.
                    emitter.onSuccess(result.data as ValidateCnpResponse)
                } else {
                    emitter.onError(ServiceException(result.fault))
                }
            }
                .onErrorResumeNext(TokenRefreshHandler(storage))
                .retry(if (ApiOperation.ValidateCnp == ApiOperation.ChangeUsernameUQID) 1 else 3)
                .flatMap {
                    // The match ignores case and only needs the text to contain the word "ok", so "OK" or
                    // "Status ok" pass as well.
                    if (Regex("\\bok\\b").containsMatchIn(it.message.lowercase())) {
                        return@flatMap Single.just(ValidateCnpResult())
                    } else {
                        // This flatMap sits after retry, so a message without the word, such as
                        // "invalid", fails at once with no further attempt.
                        return@flatMap Single.error(ServiceException(Fault(it.message)))
                    }
                }
        }
    }

    /**
     * The cnp is sent exactly as given; this class does no format check.
     */
    data class Params(val cnp: String)
    class ValidateCnpResult()
}
