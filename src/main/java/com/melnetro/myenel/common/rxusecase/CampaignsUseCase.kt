/*
 * Serves the sale campaigns already held in the session repository as a Single, without any
 * network call.
 */
package com.melnetro.myenel.common.rxusecase

import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import app.session.SessionRepository

class CampaignsUseCase @Inject constructor(
    private val storage: SessionRepository
) : SingleUseCase() {

    class CampaignsParams
    data class Response(val campaigns: List<*>?)

    override fun buildUseCaseSingle(params: Any?): Single<Any> {
        /**
         * Fails if params is null or not a CampaignsParams; the cast to Any fits the untyped
         * pipeline.
         */
        return getCampaigns(params as CampaignsParams).cast(Any::class.java)
    }

    fun getCampaigns(params: CampaignsParams): Single<Response> {
        // Single.just reads the campaigns when getCampaigns is called, not when the Single is
        // subscribed.
        return Single.just(Response(campaigns = storage.getSaleCampaigns()))
    }
}
