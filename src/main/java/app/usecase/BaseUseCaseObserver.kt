package app.usecase

import app.common.ui.StringProvider
import app.logging.Logger
import base.BaseViewModel
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ServiceException
import io.reactivex.rxjava3.observers.DisposableCompletableObserver

/**
 * Shows the progress on the UI model while a use case runs, and an alert when it fails.
 */
abstract class BaseUseCaseObserver(
    uiModel: BaseViewModel,
    private val stringProvider: StringProvider
) : DisposableCompletableObserver() {

    open val uiModel: BaseViewModel = uiModel

    override fun onStart() {
        uiModel.loading.postValue(true)
    }

    override fun onComplete() {
        uiModel.loading.postValue(false)
    }

    final override fun onError(e: Throwable) {
        handleError(e)
    }

    open fun handleError(e: Throwable) {
        showError(uiModel, stringProvider, e)
    }
}

/**
 * A server fault shows its own message; any other failure the generic one.
 */
internal fun showError(uiModel: BaseViewModel, stringProvider: StringProvider, e: Throwable) {
    Logger.error(e)
    uiModel.loading.postValue(false)
    uiModel.alertMessage.postValue(
        if (e is ServiceException && !e.message.isNullOrBlank()) e.message else stringProvider[R.string.server_error]
    )
    uiModel.showAlert.postValue(true)
}
