/*
 * Holds account-form validation and profile actions for a screen, storing every outcome in one
 * AccountUiModel that is shared with each use-case observer. The local validators check field
 * lengths and write either an error message or null into the matching uiModel field. The tax-id
 * rule is chosen by the account type on the stored user token. validateCui, validateCnp,
 * checkElectronicInvoice and deleteAccount hand work to use cases, and their inner observers write
 * results or errors back into uiModel. When CUI or CNP validation succeeds, the observer calls the
 * subclass's onProfileUpdated, and onCleared clears uiModel when the view model ends.
 */
package app.account

import androidx.lifecycle.ViewModel

import app.common.ui.StringProvider

import app.usecase.BaseUseCaseObserver
import app.usecase.BaseUseCaseSubscriber

import app.session.SessionRepository

import com.melnetro.myenel.R
import com.melnetro.myenel.common.rxusecase.DeleteAccountUseCase
import com.melnetro.myenel.common.rxusecase.HasElectronicInvoiceUseCase
import com.melnetro.myenel.common.rxusecase.SetProfileAccountUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCnpUseCase
import com.melnetro.myenel.common.rxusecase.ValidateCuiUseCase
import com.melnetro.myenel.common.service.ServiceException

abstract class AccountViewModel(
    val stringProvider: StringProvider,
    val storage: SessionRepository,
    private val validateCuiUseCase: ValidateCuiUseCase,
    private val validateCnpUseCase: ValidateCnpUseCase,
    val updateProfileUseCase: SetProfileAccountUseCase,
    private val hasElectronicInvoiceUseCase: HasElectronicInvoiceUseCase,
    private val deleteAccountUseCase: DeleteAccountUseCase
) : ViewModel(),
    AccountActions {

    /**
     * Created once per view model and passed to every observer, so results from all use cases land
     * in the same fields.
     */
    override val uiModel: AccountUiModel = AccountUiModel()

    override fun isValidTaxId(input: String?): Boolean {
        val userToken = storage.userToken

        // Business tokens need at least 3 characters by validateLength and personal tokens need
        // exactly 13; with no token, or a token of neither type, the result is false and
        // taxIdError is left unchanged.
        return when {
            userToken?.isBusinessAccount() == true -> {
                isValidBusinessName(input)
            }

            userToken?.isPersonalAccount() == true -> {
                isValidCui(input)
            }

            else -> false
        }
    }

    override fun isValidLastName(input: String?): Boolean {
        var valid = true

        // Each validator overwrites its error field on every call, with a message when the check
        // fails and null when it passes, so the shown error matches the last input checked.
        if (input.validateLength() < 3) {
            valid = false
            uiModel.lastNameError.value = stringProvider.get(R.string.txt_validate_message)
        } else {
            uiModel.lastNameError.value = null
        }

        return valid
    }

    override fun isValidFirstName(input: String?): Boolean {
        var valid = true

        if (input.validateLength() < 3) {
            valid = false
            uiModel.firstNameError.value = stringProvider.get(R.string.txt_validate_message)
        } else {
            uiModel.firstNameError.value = null
        }

        return valid
    }

    private fun isValidCui(cui: String?): Boolean {
        var valid = true

        // The length must be exact, so both 12 and 14 characters fail.
        if (cui.validateLength() != 13) {
            valid = false
            uiModel.taxIdError.value = stringProvider.get(R.string.txt_validate_message)
        } else {
            uiModel.taxIdError.value = null
        }

        return valid
    }

    private fun isValidBusinessName(name: String?): Boolean {
        var valid = true

        if (name.validateLength() < 3) {
            valid = false
            uiModel.taxIdError.value = stringProvider.get(R.string.txt_validate_message)
        } else {
            uiModel.taxIdError.value = null
        }

        return valid
    }

    fun validateForm(
        lastName: String?,
        firstName: String?,
        taxId: String?
    ): Boolean {
        // Requires a stored user token: !! throws NullPointerException when there is none, whereas
        // isValidTaxId returns false.
        val userToken = storage.userToken!!

        val taxIdValid =
            when {
                userToken.isBusinessAccount() == true -> {
                    isValidBusinessName(taxId)
                }

                userToken.isPersonalAccount() == true -> {
                    isValidCui(taxId)
                }

                else -> false
            }
        // Every validator runs before its result is combined, so all three error fields are
        // refreshed. Folding the calls into one && chain would stop at the first failure and leave
        // later fields stale: an invalid taxId with first name "Al" returns false but still sets
        // firstNameError.
        var formValid = taxIdValid
        val firstNameValid = isValidFirstName(firstName)
        formValid = formValid && firstNameValid
        val lastNameValid = isValidLastName(lastName)
        formValid = formValid && lastNameValid
        return formValid
    }

    fun validateCnp(cnp: String?) {
        if (cnp != null) {
            validateCnpUseCase.execute(
                onSuccess = CnpValidationObserver(uiModel),
                requestValues = ValidateCnpUseCase.Params(cnp = cnp)
            )
        } else {
            // Null is rejected before any request is made, so callers must pass a value or catch
            // IllegalStateException.
            throw IllegalStateException("CNP cannot be null!")
        }
    }

    fun validateCui(cui: String?) {
        if (cui != null) {
            validateCuiUseCase.execute(
                onSuccess = CuiValidationObserver(uiModel),
                requestValues = ValidateCuiUseCase.Params(cui = cui)
            )
        } else {
            throw IllegalStateException("CUI cannot be null!")
        }
    }

    override fun onCleared() {
        super.onCleared()
        uiModel.clear()
    }

    abstract fun onProfileUpdated()

    inner class CuiValidationObserver(
        override val uiModel: AccountUiModel
    ) : BaseUseCaseSubscriber<ValidateCuiUseCase.ValidateCuiResult>(
        uiModel,
        stringProvider
    ) {
        // Runs the base success handling first, then lets the subclass react through
        // onProfileUpdated.
        override fun onSuccess(result: ValidateCuiUseCase.ValidateCuiResult) {
            super.onSuccess(result)
            onProfileUpdated()
        }

        // A ServiceException shows its message under the tax-id field; other errors get only the
        // base handling.
        override fun handleError(e: Throwable) {
            super.handleError(e)
            if (e is ServiceException) {
                uiModel.taxIdError.value = e.message
            }
        }
    }

    inner class CnpValidationObserver(
        override val uiModel: AccountUiModel
    ) : BaseUseCaseSubscriber<ValidateCnpUseCase.ValidateCnpResult>(
        uiModel,
        stringProvider
    ) {
        override fun onSuccess(result: ValidateCnpUseCase.ValidateCnpResult) {
            onProfileUpdated()
        }

        /**
         * CNP service failures also land in taxIdError, the same field the CUI observer uses.
         */
        override fun handleError(e: Throwable) {
            super.handleError(e)
            if (e is ServiceException) {
                uiModel.taxIdError.value = e.message
            }
        }
    }

    inner class ElectronicInvoiceObserver(
        override val uiModel: AccountUiModel
    ) : BaseUseCaseSubscriber<HasElectronicInvoiceUseCase.Response>(
        uiModel,
        stringProvider
    ) {
        override fun onSuccess(result: HasElectronicInvoiceUseCase.Response) {
            super.onSuccess(result)
            uiModel.hasElectronicInvoice.value = result.hasElectronicInvoice
        }

        /**
         * Replaces the base error handling: only loading is reset to false, and
         * hasElectronicInvoice keeps its previous value.
         */
        override fun handleError(e: Throwable) {
            uiModel.loading.value = false
        }
    }

    open fun checkElectronicInvoice() {
        hasElectronicInvoiceUseCase.execute(onSuccess = ElectronicInvoiceObserver(uiModel), requestValues = HasElectronicInvoiceUseCase.HasElectronicInvoiceParams())
    }

    inner class DeleteAccountObserver(
        override val uiModel: AccountUiModel
    ) : BaseUseCaseObserver(uiModel, stringProvider) {
        /**
         * After the base completion handling, the deletion is announced through profileEvent for
         * the screen to observe.
         */
        public override fun onComplete() {
            super.onComplete()
            uiModel.profileEvent.value = ProfileEvent.ACCOUNT_DELETED
        }
    }

    /**
     * Each parameter is read from the stored token and is null when no token is stored; the call
     * is made either way.
     */
    override fun deleteAccount() {
        deleteAccountUseCase.execute(
            observer = DeleteAccountObserver(uiModel),
            params =
                DeleteAccountUseCase.DeleteAccountParams(
                    storage.userToken?.enelid, storage.userToken?.access_token, storage.userToken?.cros_user
                )
        )
    }
}
