/*
 * Sends the given token string to the RevokeToken operation through ServiceCalls.callWithRetry,
 * and completes or fails with that call. LogoutUseCase calls revokeToken directly, so the cast in
 * buildUseCaseCompletable applies only to untyped callers.
 */
package com.melnetro.myenel.common.rxusecase

import app.network.AppContext
import app.session.SessionRepository
import domain.BaseUseCase
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.ServiceCalls
import com.melnetro.myenel.common.service.requests.RevokeTokenRequest
import runner.UseCaseRunner
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Use case untuk revoke/invalidate access token.
 * Dipanggil saat user logout.
 */
class RevokeTokenUseCase @Inject constructor(
    connectivity: AppContext,
    private val storage: SessionRepository
) : BaseUseCase(connectivity) {

    /**
     * Parameter untuk use case revoke token.
     */
    class RevokeTokenParams(
        /** Token yang akan di-revoke */
        val token: String
    )

    override fun buildUseCaseCompletable(params: Any?): Completable {
        return revokeToken(params as RevokeTokenParams?)
    }

    fun revokeToken(params: RevokeTokenParams?): Completable {
        return UseCaseRunner.run(params) {
            val request = RevokeTokenRequest().apply {
                // The token is used exactly as passed. The stored session is not read here, so the
                // caller chooses which token is revoked.
                this.token = it.token
            }

            ServiceCalls.callWithRetry(storage, ApiOperation.RevokeToken, request)
        }
    }
}
