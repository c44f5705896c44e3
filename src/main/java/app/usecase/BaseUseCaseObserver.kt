package app.usecase

import app.account.AccountUiModel
import app.common.ui.StringProvider
import io.reactivex.rxjava3.observers.DisposableCompletableObserver

/**
 * Observes a use case that completes without a value: loading until it ends, errors in the
 * screen's error dialog.
 */
abstract class BaseUseCaseObserver<T>(
    open val uiModel: AccountUiModel,
    private val stringProvider: StringProvider
) : DisposableCompletableObserver() {

    override fun onStart() {
        uiModel.isLoading.value = true
    }

    public override fun onComplete() {
        uiModel.isLoading.value = false
    }

    override fun onError(e: Throwable) {
        uiModel.isLoading.value = false
        showError(uiModel, stringProvider, e)
    }
}
