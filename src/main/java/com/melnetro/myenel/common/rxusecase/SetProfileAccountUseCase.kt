package com.melnetro.myenel.common.rxusecase

import android.text.TextUtils
import app.network.AppContext
import app.session.SessionRepository
import usecase.SingleUseCase
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.ResponseParser
import com.melnetro.myenel.common.service.ServiceException
import com.melnetro.myenel.common.service.TokenRefreshHandler
import com.melnetro.myenel.common.service.requests.SetProfileAccountRequest
import com.melnetro.myenel.common.service.responses.ProfileAccount
import com.melnetro.myenel.common.utils.AppConstants
import com.melnetro.myenel.common.utils.UtilsException
import executor.UseCaseExecutor
import io.reactivex.rxjava3.core.Single
import javax.inject.Inject

/**
 * Saves the user's name and CNP/CUI remotely, then mirrors the same values into the locally stored
 * profile account.
 */
class SetProfileAccountUseCase @Inject constructor(
    connectivity : AppContext,
    private val storage: SessionRepository
) : SingleUseCase<SetProfileAccountUseCase.Params, SetProfileAccountUseCase.SetProfileAccountResult>(connectivity) {

    /**
     * Emits a fresh empty result only after the local profile has been updated.
     */
    override fun execute(params: Params?): Single<SetProfileAccountResult> {
        // Without a session token there is no enelid to send, so the call fails at once with
        // UtilsException and nothing is sent.
        val token = storage.userToken ?: return Single.error(UtilsException())

        return UseCaseExecutor.executeSingle(params) { params ->
            val request = SetProfileAccountRequest()
            request.firstName = params.firstName
            request.lastName = params.lastName
            // The same CNP/CUI value goes to businessId or personalId depending on the account
            // type; if the token is neither, no id is set.
            if (token.isBusinessAccount) {
                request.businessId = params.cnpOrCui
            } else if (token.isPersonalAccount) {
                request.personalId = params.cnpOrCui
            }
            request.enelId = token.enelid

            // The server call runs inside create, so it runs again on each subscribe, which is
            // what lets the retry below repeat it.
            Single.create<Unit> { emitter ->
                val result = ResponseParser(
                    storage,
                    ApiOperation.SetProfileAccount,
                    request,
                    Void::class.java
                ).execute()
                if (result.isSuccess) {
                    emitter.onSuccess(Unit)
                } else {
                    emitter.onError(ServiceException(result.fault))
                }
            }
            // TokenRefreshHandler comes before retry, so a failed attempt can refresh the token
            // before the next try. The two operations compared here differ, so this allows 3
            // retries.
                .onErrorResumeNext(TokenRefreshHandler(storage))
                .retry(if (ApiOperation.SetProfileAccount == ApiOperation.ChangeUsernameUQID) 1 else 3)
                .doOnSubscribe { disableAll -> AppConstants.enabled = !TextUtils.isEmpty(token.cros_user) }
                .doAfterTerminate { AppConstants.enabled = true }
                .doOnSuccess {
                    // If no profile is stored yet, a new one is filled in, so the stored copy is
                    // never left null after success.
                    val profileAccount = storage.profileAccount ?: ProfileAccount()
                    profileAccount.firstName = params.firstName
                    profileAccount.lastName = params.lastName
                    profileAccount.personalId = params.cnpOrCui
                    if (token.isBusinessAccount) {
                        profileAccount.businessId = params.cnpOrCui
                    } else if (token.isPersonalAccount) {
                        profileAccount.personalId = params.cnpOrCui
                    }
                    storage.profileAccount = profileAccount
                }.map {
                    SetProfileAccountResult()
                }
        }
    }

    data class Params(val firstName: String, val lastName: String, val cnpOrCui: String)
    class SetProfileAccountResult()
}
