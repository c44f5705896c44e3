/*
 * Combines the user's consents and profile into the list of profile update actions that are still
 * missing. execute is the untyped entry point and hands off to fetchConsentsAndProfile. That
 * method wraps the zip of both fetches in withLoading, and ConsentsAndProfileZipper builds the
 * result.
 */
package com.melnetro.myenel.common.rxusecase

import base.BaseUseCase
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject
import loading.withLoading
import app.network.AppContext

class ConsentsAndProfileUseCase @Inject constructor(
    connectivity: AppContext,
    private val getUserConsentsUseCase: GetConsentsUseCase,
    private val getProfileUseCase: ProfileUseCase
) : BaseUseCase(connectivity) {
    data class Response(val events: List<ProfileUpdateAction>)

    override fun execute(params: Any?): Single<*> {
        return fetchConsentsAndProfile(params as ConsentsAndProfileParams)
    }

    fun fetchConsentsAndProfile(params: ConsentsAndProfileParams): Single<Response> {
        return withLoading(params) {
            // zip emits only after both sources succeed, and an error from either one fails the
            // whole Single.
            Single.zip(
                getUserConsentsUseCase.execute(GetConsentsUseCase.GetConsentsParams()),
                getProfileUseCase.fetchProfile(ProfileUseCase.ProfileParams()),
                ConsentsAndProfileZipper
            )
        }
    }

    class ConsentsAndProfileParams
}
