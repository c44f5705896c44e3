package com.melnetro.myenel.common.rxusecase

import app.network.AppContext
import app.session.SessionRepository
import domain.BaseUseCase
import com.melnetro.myenel.common.service.ApiOperation
import com.melnetro.myenel.common.service.ServiceCalls
import com.melnetro.myenel.common.service.requests.ChangeUsernameUQIDRequest
import com.melnetro.myenel.common.utils.UtilsException
import runner.UseCaseRunner
import io.reactivex.rxjava3.core.Completable
import javax.inject.Inject

/**
 * Use case untuk mengubah username/kontak pengguna dengan verifikasi OTP.
 */
class ChangeUsernameUseCase @Inject constructor(
    connectivity: AppContext,
    private val storage: SessionRepository
) : BaseUseCase(connectivity) {

    /**
     * Parameter untuk use case perubahan username.
     */
    data class Params(
        /** Username atau kontak baru yang diinginkan */
        val username: String,
        /** Tipe kontak: "EMAIL" atau "PHONE" */
        val usernameType: String,
        /** Kode OTP untuk verifikasi */
        val otpCode: String,
        /** ID verifikasi dari OTP request */
        val verificationId: String
    )

    /**
     * Without a stored user token this fails with UtilsException before any request is built, so
     * nothing is sent and the local profile is not touched.
     */
    fun changeUsername(params: Params?): Completable {
        val token = storage.userToken ?: return Completable.error(UtilsException())
        return UseCaseRunner.run(params) { nonNullParams ->
            // Build request
            val request = ChangeUsernameUQIDRequest().apply {
                // The OTP code and verification ID travel together; the access token and enelid
                // come from the stored token, not from Params.
                this.code = nonNullParams.otpCode
                this.verificationId = nonNullParams.verificationId
                this.access_token = token.access_token
                this.newUsername = nonNullParams.username
                this.enelId = token.enelid
                this.usernameType = nonNullParams.usernameType
            }

            // Call API
            ServiceCalls.callWithRetry(storage, ApiOperation.ChangeUsernameUQID, request)
                .doOnComplete {
                    // Update local profile dengan kontak baru
                    updateProfileContact(nonNullParams.username, nonNullParams.usernameType)
                }
        }
    }

    /**
     * Update kontak di profile account lokal.
     */
    private fun updateProfileContact(value: String, type: String) {
        // Runs only after the API call completes; with no stored profile the local update is
        // silently skipped.
        val profile = storage.profileAccount ?: return
        // Type match is exact and case-sensitive: any value other than "EMAIL" or "PHONE" leaves
        // both fields unchanged but still writes the profile back.
        if (type == "EMAIL") {
            profile.email = value
        } else if (type == "PHONE") {
            profile.phoneNumber = value
        }
        // Writes the profile back so the repository holds the changed contact.
        storage.profileAccount = profile
    }

    override fun buildUseCaseCompletable(params: Any?): Completable {
        // Unchecked cast: a params object of another type throws ClassCastException here, while
        // null passes through as null.
        return changeUsername(params as Params?)
    }
}
