/*
 * Sends a CUI to the service for validation and completes with an empty ValidateCuiResult only
 * when the reply says ok. validateCui builds the request inside withLoading and runs it through
 * ValidateCuiSubscriber, TokenRefreshHandler and retry. It then flatMaps the reply through
 * ValidateCuiMapper.
 */
package com.melnetro.myenel.common.rxusecase

import base.BaseUseCase
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.TokenRefreshHandler
import com.melnetro.myenel.common.service.requests.ValidateCuiRequest
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import loading.withLoading
import app.network.AppContext
import app.session.SessionRepository

class ValidateCuiUseCase @Inject constructor(
    connectivity: AppContext,
    private val storage: SessionRepository
) : BaseUseCase(connectivity) {

    class ValidateCuiResult

    data class Params(val cui: String)

    override fun execute(params: Any?): Single<*> {
        return validateCui(params as Params)
    }

    fun validateCui(params: Params): Single<ValidateCuiResult> {
        return withLoading(params) {
            val request = ValidateCuiRequest()
            request.cui = it.cui

            Single.create(ValidateCuiSubscriber(storage, ApiOperation.ValidateCui, request))
                .onErrorResumeNext(TokenRefreshHandler(storage))
                .retry(if (ApiOperation.ValidateCui == ApiOperation.ChangeUsernameUQID) 1L else 3L)
                .flatMap(ValidateCuiMapper)
        }
    }
}
