package app.usecase

import app.common.ui.StringProvider
import app.viewmodel.BaseViewModel
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ServiceException
import io.reactivex.rxjava3.observers.DisposableSingleObserver

/**
 * Observer of a use case with a result: the ui model shows loading while it runs, and a failure
 * shows the service's message, or the server error text when there is none.
 */
abstract class BaseUseCaseSubscriber<T : Any>(
    open val uiModel: BaseViewModel,
    protected val stringProvider: StringProvider
) : DisposableSingleObserver<T>() {

    override fun onStart() {
        uiModel.loading.value = true
    }

    override fun onSuccess(result: T) {
        uiModel.loading.value = false
        uiModel.contentVisible.value = true
    }

    final override fun onError(e: Throwable) {
        handleError(e)
    }

    open fun handleError(e: Throwable) {
        showError(uiModel, stringProvider, e)
    }
}

internal fun showError(uiModel: BaseViewModel, stringProvider: StringProvider, e: Throwable) {
    uiModel.loading.value = false
    uiModel.message().value = (e as? ServiceException)?.message ?: stringProvider.get(R.string.server_error)
    uiModel.showMessage().value = true
}
