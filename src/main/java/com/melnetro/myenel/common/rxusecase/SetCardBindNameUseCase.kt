package com.melnetro.myenel.common.rxusecase

import app.network.AppContext
import app.session.SessionRepository
import domain.BaseUseCase
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.ServiceCalls
import com.melnetro.myenel.common.service.requests.SetCardBindNameRequest
import runner.UseCaseRunner
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Use case untuk mengubah nama kartu yang di-bind.
 */
class SetCardBindNameUseCase @Inject constructor(
    connectivity: AppContext,
    private val storage: SessionRepository
) : BaseUseCase(connectivity) {

    /**
     * Parameter untuk use case perubahan nama kartu.
     */
    data class Params(
        /** Binding ID kartu yang akan diubah */
        val bindId: String,
        /** Nama baru untuk kartu */
        val cardName: String
    )

    /**
     * Unchecked cast: a params object of another type throws ClassCastException, while null passes
     * through.
     */
    override fun buildUseCaseCompletable(params: Any?): Completable {
        return setCardBindName(params as Params?)
    }

    /**
     * Ubah nama kartu yang di-bind.
     */
    fun setCardBindName(params: Params?): Completable {
        // The binding ID and new name are copied unchanged; no local state is updated after the
        // call succeeds.
        return UseCaseRunner.run(params) { nonNullParams ->
            // Build request
            val request = SetCardBindNameRequest().apply {
                this.bindingId = nonNullParams.bindId
                this.cardName = nonNullParams.cardName
            }

            // Call API
            ServiceCalls.callWithRetry(storage, ApiOperation.SetCardBindName, request)
        }
    }
}
