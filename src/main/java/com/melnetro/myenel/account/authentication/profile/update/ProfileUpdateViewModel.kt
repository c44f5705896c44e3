/*
 * View model behind the profile update form, adapting the shared account form to personal or
 * business sessions. Setting account resets the UI model, then fills hints, document label and
 * type, editability and the identifier from the stored user token and the profile. submit
 * validates the form and then the CNP or CUI; onProfileUpdated sends trimmed names and identifier
 * through the profile use case, whose observer raises PROFILE_UPDATED on success. cnp decides
 * which identifier text is sent.
 */
package com.melnetro.myenel.account.authentication.profile.update

import app.account.AccountViewModel
import app.account.ProfileEvent
import app.account.AccountUiModel
import app.common.ui.StringProvider
import app.common.ui.ifAllNotNull
import app.session.SessionRepository
import com.melnetro.myenel.R
import app.usecase.BaseUseCaseSubscriber
import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase
import com.melnetro.myenel.common.rxusecase.HasElectronicInvoiceUseCase
import com.melnetro.myenel.common.rxusecase.SetProfileAccountUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCnpUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCuiUseCase
import com.melnetro.myenel.common.service.responses.ProfileAccount
import com.melnetro.myenel.common.utils.AccountTextUtils
import javax.inject.Inject

class ProfileUpdateViewModel @Inject constructor(
    stringProvider: StringProvider,
    storage: SessionRepository,
    validateCuiUseCase: ValidateCuiUseCase,
    validateCnpUseCase: ValidateCnpUseCase,
    updateProfileUseCase: SetProfileAccountUseCase,
    hasElectronicInvoiceUseCase: HasElectronicInvoiceUseCase,
    deleteAccountUseCase: DeleteAccountUseCase
) : AccountViewModel(
    stringProvider, storage, validateCuiUseCase, validateCnpUseCase,
    updateProfileUseCase, hasElectronicInvoiceUseCase, deleteAccountUseCase
) {
    private var profileAccount: ProfileAccount? = null

    var account: ProfileAccount?
        get() = profileAccount
        set(profileAccount) {
            this.profileAccount = profileAccount
            // Reset comes first so values from a previously set account never remain; a null
            // account leaves the form in its reset state.
            uiModel.reset()

            if (profileAccount != null) {
                val userToken = storage.getUserToken()
                if (userToken != null && userToken.isPersonalAccount) {
                    uiModel.isPersonal.value = true
                    uiModel.lastNameHint.setValue(stringProvider.get(R.string.last_name_hint))
                    uiModel.firstNameHint.setValue(stringProvider.get(R.string.first_name_hint))
                    uiModel.documentLabel.setValue(stringProvider.get(R.string.cnp_hint))
                    // Personal sessions use document type 2 and always allow editing the
                    // identifier; business sessions below use type 1.
                    uiModel.documentType.setValue(2)
                    uiModel.isIdentifierEditable.setValue(true)


                    // Only personal sessions check for electronic invoicing here.
                    checkElectronicInvoice()
                } else {
                    val userToken = storage.getUserToken()
                    if (userToken != null && userToken.isBusinessAccount) {
                        uiModel.isPersonal.value = false
                        // For business accounts the last-name field shows the representative
                        // last-name hint, and the first-name field shows the first-name hint.
                        uiModel.lastNameHint.setValue(stringProvider.get(R.string.representative_last_name_hint))
                        uiModel.firstNameHint.setValue(stringProvider.get(R.string.representative_first_name_hint))
                        uiModel.documentLabel.setValue(stringProvider.get(R.string.cui))
                        uiModel.documentType.setValue(1)
                        // Editable only when the profile's personalId is null or blank, so a
                        // personalId of "  " counts as blank and leaves the field editable.
                        uiModel.isIdentifierEditable.setValue(profileAccount.personalId == null || profileAccount.personalId!!.isBlank())
                    }
                }

                uiModel.firstName.setValue(profileAccount.firstName)
                uiModel.lastName.setValue(profileAccount.lastName)
                val userToken1 = storage.getUserToken()
                // Personal identifiers are shown masked except for the last four characters,
                // business ones show businessId as stored; any other session gets null.
                val identifier = if (userToken1 != null && userToken1.isPersonalAccount) {
                    AccountTextUtils.maskAllButLastFour(profileAccount.personalId)
                } else if (userToken1 != null && userToken1.isBusinessAccount) {
                    profileAccount.businessId
                } else null
                uiModel.identifier.setValue(identifier)
                val userToken2 = storage.getUserToken()
                // Only a personal session with a non-empty personalId counts as having an
                // identifier; every other session is marked missing.
                val isIdentifierMissing = if (userToken2 != null && userToken2.isPersonalAccount) {
                    profileAccount.personalId == null || profileAccount.personalId!!.isEmpty()
                } else true
                uiModel.isIdentifierMissing.setValue(isIdentifierMissing)
            }
        }

    override fun onProfileUpdated() {
        submitProfileUpdate()
    }

    private fun submitProfileUpdate() {
        // Both names and the identifier are trimmed before sending; if any is null the fallback
        // lambda throws IllegalStateException instead of calling the use case.
        val firstName = uiModel.firstName.getValue()?.trim()
        val lastName = uiModel.lastName.getValue()?.trim()
        val cnpOrCui = cnp()?.trim()
        ifAllNotNull(firstName, lastName, cnpOrCui,
            { _firstName, _lastName, _cnpOrCui ->
                updateProfileUseCase.execute(
                    UpdateProfileObserver(uiModel),
                    SetProfileAccountUseCase.Params(
                        _firstName,
                        _lastName,
                        _cnpOrCui
                    )
                )
            },
            { throw IllegalStateException("FirstName, LastName, CnpOrcui cannot be null!") }
        )
    }

    override fun submit() {
        val firstName = uiModel.firstName.getValue()?.trim()
        val lastName = uiModel.lastName.getValue()?.trim()
        val cnpOrCui = cnp()?.trim()
        // Only after validateForm passes is the identifier checked, as a CUI for business sessions
        // and a CNP for personal ones; a session of neither kind gets no further check.
        if (validateForm(firstName, lastName, cnpOrCui)) {
            val userToken = storage.getUserToken()
            if (userToken != null && userToken.isBusinessAccount) {
                validateCui(cnpOrCui)
            } else if (userToken != null && userToken.isPersonalAccount) {
                validateCnp(cnpOrCui)
            }
        }
    }

    /**
     * When a personal identifier already exists the field holds the masked text, so the raw
     * personalId is read from the stored profile instead; only a missing identifier returns what
     * the user typed. Business sessions return the typed identifier, other sessions null.
     */
    override fun cnp(): String? {
        val userToken = storage.getUserToken()
        return if (userToken != null && userToken.isPersonalAccount) {
            if (java.lang.Boolean.TRUE == uiModel.isIdentifierMissing.getValue()) {
                uiModel.identifier.getValue()
            } else {
                val profileAccount = storage.getProfileAccount()
                if (profileAccount != null) profileAccount.personalId else null
            }
        } else {
            val userToken1 = storage.getUserToken()
            if (userToken1 != null && userToken1.isBusinessAccount) {
                uiModel.identifier.getValue()
            } else null
        }
    }

    inner class UpdateProfileObserver(override val uiModel: AccountUiModel) :
        BaseUseCaseSubscriber<SetProfileAccountUseCase.SetProfileAccountResult>(
            uiModel,
            stringProvider
        ) {
        override fun onSuccess(response: SetProfileAccountUseCase.SetProfileAccountResult) {
            super.onSuccess(response)
            // Runs after the base subscriber's success handling and tells observers of
            // profileEvent that the update finished.
            uiModel.profileEvent.value = ProfileEvent.PROFILE_UPDATED
        }

    }
}
