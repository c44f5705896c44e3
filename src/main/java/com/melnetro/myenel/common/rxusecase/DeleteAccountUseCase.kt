/*
 * Builds a Completable that sends a delete-account request through ServiceCalls.callWithRetry.
 * buildUseCaseCompletable casts the untyped params and delegates to deleteAccount, which builds
 * the request inside the UseCaseRunner.run lambda. The local session is not changed; storage is
 * only passed along to the service call.
 */
package com.melnetro.myenel.common.rxusecase

import app.network.AppContext
import app.session.SessionRepository
import domain.BaseUseCase
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.ServiceCalls
import com.melnetro.myenel.common.service.requests.DeleteAccountUQIDRequest
import runner.UseCaseRunner
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Use case untuk menghapus akun user.
 */
class DeleteAccountUseCase @Inject constructor(
    connectivity: AppContext,
    private val storage: SessionRepository
) : BaseUseCase(connectivity) {

    /**
     * Parameter untuk use case delete account.
     */
    class DeleteAccountParams(
        /** ID Enel user */
        val enelId: String? = null,
        /** Access token */
        val accessToken: String? = null,
        /** Cross user identifier */
        val crosUser: String? = null
    )

    /**
     * The cast to a nullable type lets null through, but a non-null value of any other type throws
     * ClassCastException here, before any Completable exists.
     */
    override fun buildUseCaseCompletable(params: Any?): Completable {
        return deleteAccount(params as DeleteAccountParams?)
    }

    /**
     * Hapus akun user dari backend.
     */
    fun deleteAccount(params: DeleteAccountParams?): Completable {
        return UseCaseRunner.run(params) {
            // Build request
            val request = DeleteAccountUQIDRequest().apply {
                // orEmpty turns each missing field into an empty string, so the request never
                // holds null; for example, DeleteAccountParams() sends all three fields empty.
                this.enelId = it.enelId.orEmpty()
                this.access_token = it.accessToken.orEmpty()
                this.cros_user = it.crosUser.orEmpty()
            }

            // Call API
            ServiceCalls.callWithRetry(storage, ApiOperation.DeleteAccountUQID, request)
        }
    }
}
