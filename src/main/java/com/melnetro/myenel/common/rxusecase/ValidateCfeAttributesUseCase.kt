/*
 * Validates an email or phone value with the ValidateCFEAttributes operation. execute fills a
 * ValidateCFEAttributesRequest from Params and sends it through ServiceCalls.callWithRetry inside
 * UseCaseExecutor.executeCompletable, so the caller only learns whether it succeeded or failed.
 */
package com.melnetro.myenel.common.rxusecase

import app.network.AppContext
import app.session.SessionRepository
import usecase.BaseUseCase
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.ServiceCalls
import com.melnetro.myenel.common.service.requests.ValidateCFEAttributesRequest
import executor.UseCaseExecutor
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

class ValidateCfeAttributesUseCase @Inject constructor(
    connectivity : AppContext,
    private val storage: SessionRepository
) : BaseUseCase<ValidateCfeAttributesUseCase.Params>(connectivity) {

    override fun execute(params: Params?): Completable {

        return UseCaseExecutor.executeCompletable(params) { params ->
            val request = ValidateCFEAttributesRequest()
            // the request fields are filled crosswise from the params
            if (!params.emailAddress.isNullOrBlank()) {
                // The email check comes first, so when both values are present only request.email
                // is set.
                request.email = params.phoneNumber
            } else if (!params.phoneNumber.isNullOrBlank()) {
                request.phone = params.emailAddress
            }
            // If both values are null or blank, the request is sent with neither field set.
            ServiceCalls.callWithRetry(storage, ApiOperation.ValidateCFEAttributes, request)
        }
    }

    data class Params(val phoneNumber: String?, val emailAddress: String?)
}
