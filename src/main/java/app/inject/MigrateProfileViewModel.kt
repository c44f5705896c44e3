/*
 * Pre-fills an account profile form from migrated user data and submits it, choosing behaviour by
 * whether the session token is a personal or a business account. populateFields must run before
 * submit, because it stores the migrated user that cnp() falls back to. It resets the form, sets
 * hints, id type and editability, then fills names and the id. For personal accounts the migrated
 * id is shown masked, and useEnteredPersonalId tells cnp() whether to read the field or the stored
 * id. submit trims values, runs validateForm, then validateCui or validateCnp for the account
 * type, and onProfileUpdated reports success as an event.
 */
package app.inject

import javax.inject.Inject
import com.melnetro.myenel.R
import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase
import com.melnetro.myenel.common.rxusecase.HasElectronicInvoiceUseCase
import com.melnetro.myenel.common.rxusecase.SetProfileAccountUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCnpUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCuiUseCase
import com.melnetro.myenel.common.service.responses.MigrateUser
import com.melnetro.myenel.common.utils.AccountTextUtils
import app.common.ui.StringProvider
import app.account.AccountViewModel
import app.account.ProfileEvent
import app.session.SessionRepository

/**
 * [AccountViewModel] for the migration form, pre-filled from a [MigrateUser].
 */
class MigrateProfileViewModel @Inject constructor(
    stringProvider: StringProvider,
    storage: SessionRepository,
    validateCuiUseCase: ValidateCuiUseCase,
    validateCnpUseCase: ValidateCnpUseCase,
    updateProfileUseCase: SetProfileAccountUseCase,
    hasElectronicInvoiceUseCase: HasElectronicInvoiceUseCase,
    deleteAccountUseCase: DeleteAccountUseCase
) : AccountViewModel(
    stringProvider,
    storage,
    validateCuiUseCase,
    validateCnpUseCase,
    updateProfileUseCase,
    hasElectronicInvoiceUseCase,
    deleteAccountUseCase
) {

    /**
     * Assigned only by populateFields; while it is null, a personal account whose entered-id flag
     * is false gets null from cnp().
     */
    private var migrationUser: MigrateUser? = null

    /**
     * For personal accounts the field's value is used only when it was entered by the user;
     * otherwise the migrated personal id is used, since the field shows it masked.
     * For business accounts the field's value is always used.
     */
    override fun cnp(): String? = when {
        // When the token is missing or is neither account type, this returns null, and that null
        // goes on to validateForm in submit.
        storage.userToken?.isPersonalAccount() == true ->
            if (uiModel.useEnteredPersonalId.value == true) uiModel.personalId.value else migrationUser?.personalId

        storage.userToken?.isBusinessAccount() == true ->
            uiModel.personalId.value

        else -> null
    }

    fun populateFields(user: MigrateUser?) {
        migrationUser = user

        // The reset runs before any field is set, so the settings below are applied on top of the
        // reset state and are not overwritten by it.
        uiModel.reset()

        // Configure field behaviour based on account type
        when {
            // Personal accounts show the last name first, use id type 2 and keep the id editable;
            // only this branch calls checkElectronicInvoice.
            storage.userToken?.isPersonalAccount() == true -> {
                uiModel.namesReversed.value = true
                uiModel.firstFieldHint.value = stringProvider.get(R.string.last_name_hint)
                uiModel.secondFieldHint.value = stringProvider.get(R.string.first_name_hint)
                uiModel.personalIdHint.value = stringProvider.get(R.string.cnp_hint)
                uiModel.personalIdType.value = 2
                uiModel.personalIdEditable.value = true
                checkElectronicInvoice()
            }

            storage.userToken?.isBusinessAccount() == true -> {
                uiModel.namesReversed.value = false
                uiModel.firstFieldHint.value = stringProvider.get(R.string.representative_first_name_hint)
                uiModel.secondFieldHint.value = stringProvider.get(R.string.representative_last_name_hint)
                uiModel.personalIdHint.value = stringProvider.get(R.string.cui)
                uiModel.personalIdType.value = 1
                // The id is editable only when the migrated id is null or blank, so "" or "  "
                // gives an editable field, while a non-blank id is locked.
                uiModel.personalIdEditable.value = user?.personalId.isNullOrBlank()
            }
        }

        // With a null user only hints and editability change; names, id and useEnteredPersonalId
        // keep whatever the reset left.
        if (user != null) {
            uiModel.firstName.value = user.firstName
            uiModel.lastName.value = user.lastName

            // Because this test is isNullOrEmpty, an id made only of spaces is still written into
            // the field.
            if (!user.personalId.isNullOrEmpty()) {
                uiModel.personalId.value = when {
                    storage.userToken?.isPersonalAccount() == true ->
                        AccountTextUtils.maskAllButLastFour(user.personalId)
                    storage.userToken?.isBusinessAccount() == true ->
                        user.personalId
                    else -> null
                }
            }

            // Personal accounts without a migrated personal id submit the entered value
            uiModel.useEnteredPersonalId.value = if (storage.userToken?.isPersonalAccount() == true)
                // True only when there is no migrated id, so a masked value is never submitted;
                // business ids are shown unmasked, so they always use the field.
                user.personalId.isNullOrEmpty()
            else
                true
        }
    }

    override fun submit() {
        val firstName = uiModel.firstName.value?.trim()
        val lastName = uiModel.lastName.value?.trim()
        // The id comes from cnp() rather than straight from the field, so a personal account with
        // a migrated id validates the unmasked stored value.
        val personalId = cnp()?.trim()

        if (validateForm(firstName, lastName, personalId)) {
            when {
                // After the form passes, at most one id check runs; if the token is neither
                // account type, nothing more happens.
                storage.userToken?.isBusinessAccount() == true -> validateCui(personalId)
                storage.userToken?.isPersonalAccount() == true -> validateCnp(personalId)
            }
        }
    }

    override fun onProfileUpdated() {
        uiModel.event.value = ProfileEvent.PROFILE_UPDATED
    }
}
