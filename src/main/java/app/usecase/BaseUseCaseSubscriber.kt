package app.usecase

import app.common.ui.StringProvider
import base.BaseViewModel
import io.reactivex.rxjava3.observers.DisposableSingleObserver

/**
 * Shows the progress on the UI model while a use case loads its value, the content when it
 * arrives, and an alert when it fails.
 */
abstract class BaseUseCaseSubscriber<T : Any>(
    uiModel: BaseViewModel,
    private val stringProvider: StringProvider
) : DisposableSingleObserver<T>() {

    open val uiModel: BaseViewModel = uiModel

    override fun onStart() {
        uiModel.loading.postValue(true)
    }

    override fun onSuccess(response: T) {
        uiModel.loading.postValue(false)
        uiModel.contentVisible.postValue(true)
    }

    final override fun onError(e: Throwable) {
        handleError(e)
    }

    open fun handleError(e: Throwable) {
        showError(uiModel, stringProvider, e)
    }
}
