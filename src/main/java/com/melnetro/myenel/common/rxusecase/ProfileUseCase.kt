/*
 * Fetches the signed-in user's profile account, and ProfileMapper also saves it into the session
 * repository. fetchProfile reads the user token first; without a token it returns an error Single
 * and makes no request. Otherwise, inside withLoading, it sends a request keyed by the token's
 * enelid through ProfileSubscriber, TokenRefreshHandler, a retry and the mapper.
 */
package com.melnetro.myenel.common.rxusecase

import base.BaseUseCase
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.TokenRefreshHandler
import com.melnetro.myenel.common.service.requests.GetProfileAccountRequest
import com.melnetro.myenel.common.service.responses.ProfileAccount
import com.melnetro.myenel.common.utils.UtilsException
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import loading.withLoading
import app.network.AppContext
import app.session.SessionRepository

class ProfileUseCase @Inject constructor(
    connectivity: AppContext,
    private val storage: SessionRepository
) : BaseUseCase(connectivity) {
    class ProfileParams
    data class Response(val profile: ProfileAccount)

    override fun execute(params: Any?): Single<*> {
        return fetchProfile(params as ProfileParams)
    }

    fun fetchProfile(params: ProfileParams): Single<Response> {
        // The token is read once when fetchProfile is called, not on subscription, so every retry
        // sends the same enelid.
        val token = storage.getUserToken() ?: return Single.error(UtilsException())

        return withLoading(params) {
            val request = GetProfileAccountRequest()
            request.enelId = token.enelid

            Single.create(ProfileSubscriber(storage, ApiOperation.GetProfileAccount, request))
                .onErrorResumeNext(TokenRefreshHandler(storage))
                .retry(if (ApiOperation.GetProfileAccount == ApiOperation.ChangeUsernameUQID) 1L else 3L)
                .map(ProfileMapper(storage))
        }
    }
}
