/*
 * Error handler for a Single. A ServiceException caused by UtilsException (a 401) first runs
 * ServiceCalls.refreshToken and then re-emits the original error so an outer retry can re-send.
 * Any other error is passed on unchanged. refreshToken installs this handler on its own token
 * call.
 */
package com.melnetro.myenel.common.service

import com.melnetro.myenel.common.utils.UtilsException
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import app.session.SessionRepository

internal class TokenRefreshHandler<T : Any>(private val storage: SessionRepository) : Function<Throwable, SingleSource<T>> {

    private fun handleError(throwable: Throwable): SingleSource<T> {
        if (throwable is ServiceException) {
            val cause = throwable.cause
            if (cause is UtilsException) {
                return ServiceCalls.refreshToken(storage).andThen(
                    Single.error<T>(
                        throwable
                    )
                )
            }
        }

        return Single.error<T>(throwable)
    }

    @Throws(Exception::class)
    override fun apply(o: Throwable): SingleSource<T> {
        return handleError(o)
    }
}
