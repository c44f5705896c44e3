/*
 * Acts as the zip function for ConsentsAndProfileUseCase, turning a consents response and a
 * profile response into the update actions that ProfileUpdateChecker reports as missing.
 */
package com.melnetro.myenel.common.rxusecase

import io.reactivex.rxjava3.functions.BiFunction

object ConsentsAndProfileZipper :
    BiFunction<GetConsentsUseCase.Response, ProfileUseCase.Response, ConsentsAndProfileUseCase.Response> {
    override fun apply(
        userConsents: GetConsentsUseCase.Response,
        profileResponse: ProfileUseCase.Response
    ): ConsentsAndProfileUseCase.Response {

        val missingEvents = ProfileUpdateChecker.getMissingActions(
            userConsents.consents,
            profileResponse.profile
        )

        return ConsentsAndProfileUseCase.Response(
            events = missingEvents
        )
    }
}
