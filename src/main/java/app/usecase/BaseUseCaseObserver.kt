package app.usecase

import app.common.ui.StringProvider
import app.viewmodel.BaseViewModel
import io.reactivex.rxjava3.observers.DisposableCompletableObserver

/**
 * Observer of a use case without a result, with the same loading and failure handling as
 * [BaseUseCaseSubscriber].
 */
abstract class BaseUseCaseObserver(
    open val uiModel: BaseViewModel,
    protected val stringProvider: StringProvider
) : DisposableCompletableObserver() {

    override fun onStart() {
        uiModel.loading.value = true
    }

    override fun onComplete() {
        uiModel.loading.value = false
    }

    final override fun onError(e: Throwable) {
        handleError(e)
    }

    open fun handleError(e: Throwable) {
        showError(uiModel, stringProvider, e)
    }
}
