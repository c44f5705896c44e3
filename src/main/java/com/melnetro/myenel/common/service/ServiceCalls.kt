/*
 * Wraps SOAP calls in RxJava types that re-send on failure and refresh the session token when the
 * server answers 401. Both calls go through ResponseParser; a 401 arrives as a ServiceException
 * whose cause is UtilsException, which runs refreshToken before the original error is re-raised,
 * so retry re-sends with the new token. refreshToken stores the first returned token row in the
 * shared SessionRepository, where SoapRequest reads it for the next auth header.
 */
package com.melnetro.myenel.common.service

import com.melnetro.myenel.common.service.requests.GetTokenRequest
import com.melnetro.myenel.common.service.requests.IRequestParameters
import com.melnetro.myenel.common.service.responses.GetTokenResponse
import com.melnetro.myenel.common.utils.BasicAuthUtils
import com.melnetro.myenel.common.utils.UtilsException
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import io.reactivex.rxjava3.functions.Function
import app.session.SessionRepository

object ServiceCalls {

    fun callWithRetry(storage: SessionRepository, method: ApiOperation, parameters: IRequestParameters) : Completable {
        // ChangeUsernameUQID is re-sent at most once and every other operation up to three times,
        // i.e. at most four attempts in all.
        val maxRetries = if (method == ApiOperation.ChangeUsernameUQID) 1L else 3L
        // Completable.create runs emitRequest on each subscription, so every retry performs a
        // fresh HTTP call.
        return Completable.create { emitter -> emitRequest(storage, method, parameters, emitter) }
            .onErrorResumeNext { throwable ->
                if (throwable is ServiceException) {
                    val cause = throwable.cause
                    if (cause is UtilsException) {
                        // The refresh must finish before the original error is re-emitted; retry
                        // then resubscribes and the request is rebuilt with the newly stored
                        // token. If the refresh itself fails, its error replaces the original one.
                        return@onErrorResumeNext refreshToken(storage).andThen(Completable.error(throwable))
                    }
                }
                Completable.error(throwable)
            }
            .retry(maxRetries)
    }

    private fun emitRequest(storage: SessionRepository, method: ApiOperation, parameters: IRequestParameters, emitter: CompletableEmitter) {
        // With Void as the output class no body is parsed; the result only signals success or
        // fault.
        val result = ResponseParser(storage, method, parameters, Void::class.java).execute()

        if (result.isSuccess) {
            emitter.onComplete()
        } else {
            emitter.onError(ServiceException(result.fault))
        }
    }

    fun refreshToken(storage: SessionRepository): Completable {
        // Missing credentials become empty strings here instead of failing.
        val userAuthKey = storage.userAuthKey ?: ""
        val userAuthSecret = storage.userAuthSecret ?: ""

        val method = ApiOperation.GetToken
        val parameters = GetTokenRequest().apply {
            userAuthentication = BasicAuthUtils.buildAuthHeader(userAuthKey, userAuthSecret)
        }
        // method is always GetToken here, so this evaluates to 3.
        val maxRetries = if (method == ApiOperation.ChangeUsernameUQID) 1L else 3L

        return Single.create(object : SingleOnSubscribe<GetTokenResponse> {
            @Throws(Exception::class)
            override fun subscribe(emitter: SingleEmitter<GetTokenResponse>) {
                val result = ResponseParser(storage, method, parameters, GetTokenResponse::class.java).execute()
                if (result.isSuccess) {
                    emitter.onSuccess(result.data as GetTokenResponse)
                } else {
                    emitter.onError(ServiceException(result.fault))
                }
            }
        })
            .onErrorResumeNext(TokenRefreshHandler<GetTokenResponse>(storage))
            .retry(maxRetries)
            .flatMapCompletable(object : Function<GetTokenResponse, CompletableSource> {
                @Throws(Exception::class)
                override fun apply(getTokenResponse: GetTokenResponse): CompletableSource {
                    // An empty Rows list is reported as UtilsException; since this step comes
                    // after retry, that error is not re-sent.
                    return if (getTokenResponse.Rows.isEmpty()) {
                        Completable.error(UtilsException())
                    } else {
                        storage.userToken = getTokenResponse.Rows[0]
                        Completable.complete()
                    }
                }
            })
    }
}
