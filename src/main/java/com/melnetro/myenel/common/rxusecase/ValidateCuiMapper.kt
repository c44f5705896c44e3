/*
 * Turns a CUI validation reply into success or failure. A message of ok emits a ValidateCuiResult,
 * and any other message becomes a ServiceException whose Fault carries that message. It returns a
 * SingleSource so it can be used with flatMap.
 */
package com.melnetro.myenel.common.rxusecase

import com.melnetro.myenel.common.service.ServiceException
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.ValidateCuiResponse
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

object ValidateCuiMapper : Function<ValidateCuiResponse, SingleSource<ValidateCuiUseCase.ValidateCuiResult>> {
    override fun apply(response: ValidateCuiResponse): SingleSource<ValidateCuiUseCase.ValidateCuiResult> {
        // This is a case-insensitive match of the whole message, ignoring surrounding
        // whitespace, against "ok".
        if (response.message.trim().equals("ok", ignoreCase = true)) {
            return Single.just(ValidateCuiUseCase.ValidateCuiResult())
        }
        // For example, " OK " succeeds, but "okay" reaches this line and its text becomes the
        // fault.
        return Single.error(ServiceException(Fault(response.message)))
    }
}
