/*
 * Fetches the user's consents. execute reads the session token and builds a GetConsentsUserRequest
 * from the token's enelid and a fixed group, then runs the GetConsentsUser call inside a Single. A
 * failed call becomes a ServiceException, passes through TokenRefreshHandler and is retried. A
 * success is reduced to the response's Rows, wrapped in Response.
 */
package com.melnetro.myenel.common.rxusecase

import app.network.AppContext
import app.session.SessionRepository
import usecase.SingleUseCase
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.ResponseParser
import com.melnetro.myenel.common.service.ServiceException
import com.melnetro.myenel.common.service.TokenRefreshHandler
import com.melnetro.myenel.common.service.requests.GetConsentsUserRequest
import com.melnetro.myenel.common.service.responses.GetConsentsUserResponse
import com.melnetro.myenel.common.service.responses.UserConsent
import com.melnetro.myenel.common.utils.UtilsException
import executor.UseCaseExecutor
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

class GetConsentsUseCase @Inject constructor(
    connectivity : AppContext,
    private val storage: SessionRepository
) : SingleUseCase<GetConsentsUseCase.GetConsentsParams, GetConsentsUseCase.Response>(connectivity) {

    override fun execute(params: GetConsentsParams?): Single<Response> {
        // Without a stored token no request is built, and the Single fails at once with
        // UtilsException.
        val token = storage.userToken ?: return Single.error(UtilsException())
        return UseCaseExecutor.executeSingle(params) { params ->

            val request = GetConsentsUserRequest()
            request.enelId = token.enelid
            request.group = "39"

            // The request is sent on each subscription. Because retry resubscribes, every retry
            // sends it again: up to three extra times here, unless GetConsentsUser equals
            // ChangeUsernameUQID.
            Single.create<GetConsentsUserResponse> { emitter ->
                val result = ResponseParser(
                    storage,
                    ApiOperation.GetConsentsUser,
                    request,
                    GetConsentsUserResponse::class.java
                ).execute()
                if (result.isSuccess) {
                    emitter.onSuccess(result.data as GetConsentsUserResponse)
                } else {
                    emitter.onError(ServiceException(result.fault))
                }
            }
                .onErrorResumeNext(TokenRefreshHandler(storage))
                .retry(if (ApiOperation.GetConsentsUser == ApiOperation.ChangeUsernameUQID) 1 else 3)
                .map { Response(it.Rows) }
        }
    }

    class GetConsentsParams
    data class Response(val consents: List<UserConsent>)
}
