/*
 * Logs the user out by chaining three steps in order: MessagingController.connect, then the revoke
 * from RevokeTokenUseCase, then storage.logout. A failure from connect is replaced by completion,
 * so the revoke still runs. A failure from the revoke ends the chain with that error, and the
 * local session is left in place.
 */
package com.melnetro.myenel.common.rxusecase

import app.network.AppContext
import app.session.SessionRepository
import domain.BaseUseCase
import com.melnetro.myenel.notifications.MessagingController
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.functions.Function
import javax.inject.Inject

/**
 * Use case untuk logout user.
 * Proses: connect push notification -> revoke token API -> clear local session.
 */
class LogoutUseCase @Inject constructor(
    connectivity: AppContext,
    private val storage: SessionRepository,
    private val pushNotificationManager: MessagingController,
    private val revokeTokenUseCase: RevokeTokenUseCase
) : BaseUseCase(connectivity) {

    /**
     * Carries no data, and logout never reads its params.
     */
    class LogoutParams

    fun logout(params: LogoutParams?): Completable {
        val token = storage.userToken

        // With no stored token, or a null access_token, the revoke still runs with an empty token
        // string.
        val revokeTokenParams = RevokeTokenUseCase.RevokeTokenParams(
            token = token?.access_token.orEmpty()
        )

        return pushNotificationManager.connect()
            .onErrorResumeNext(LogoutErrorHandler)
            .andThen(revokeTokenUseCase.revokeToken(revokeTokenParams))
            // Bersihkan session lokal setelah revoke token berhasil
            .doOnComplete { storage.logout() }
    }

    private object LogoutErrorHandler : Function<Throwable, CompletableSource> {
        override fun apply(t: Throwable): CompletableSource = Completable.complete()
    }

    override fun buildUseCaseCompletable(params: Any?): Completable {
        return logout(params as LogoutParams?)
    }
}
