/*
 * Takes the first account row of a profile response, saves it in the session repository and
 * returns it as ProfileUseCase.Response.
 */
package com.melnetro.myenel.common.rxusecase

import com.melnetro.myenel.common.service.responses.GetProfileAccountResponse
import io.reactivex.rxjava3.functions.Function
import app.session.SessionRepository

class ProfileMapper(
    private val storage: SessionRepository
) : Function<GetProfileAccountResponse, ProfileUseCase.Response> {
    override fun apply(response: GetProfileAccountResponse): ProfileUseCase.Response {
        // An empty Rows throws here, so nothing is stored and the Single fails.
        val account = response.Rows[0]

        storage.setProfileAccount(account)

        return ProfileUseCase.Response(profile = account!!)
    }
}
