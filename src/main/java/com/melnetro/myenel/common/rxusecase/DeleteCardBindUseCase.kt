/*
 * Deletes a card binding: execute copies the binding id from Params into a DeleteCardBindRequest
 * and passes it to ServiceCalls.callWithRetry with the DeleteCardBind operation.
 * UseCaseExecutor.executeCompletable wraps the call, so the caller gets a Completable that carries
 * no data.
 */
package com.melnetro.myenel.common.rxusecase

import app.network.AppContext
import app.session.SessionRepository
import usecase.BaseUseCase
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.ServiceCalls
import com.melnetro.myenel.common.service.requests.DeleteCardBindRequest
import executor.UseCaseExecutor
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

class DeleteCardBindUseCase @Inject constructor(
    connectivity : AppContext,
    private val storage: SessionRepository
) : BaseUseCase<DeleteCardBindUseCase.Params>(connectivity) {

    override fun execute(params: Params?): Completable {

        return UseCaseExecutor.executeCompletable(params) { params ->
            val deleteCardRequest = DeleteCardBindRequest()
            deleteCardRequest.bindingId = params.bindId
            ServiceCalls.callWithRetry(
                storage,
                ApiOperation.DeleteCardBind,
                deleteCardRequest
            )
        }
    }

    /**
     * Holds only the binding id, which is copied unchanged into the request's bindingId.
     */
    data class Params(val bindId: String)
}
