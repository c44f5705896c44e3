package app.usecase

import app.account.AccountUiModel
import app.common.ui.StringProvider
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ServiceException
import io.reactivex.rxjava3.observers.DisposableSingleObserver

/**
 * Observes a use case's result for a screen: loading is shown from subscribe until the result, and
 * an error is shown in the screen's error dialog (the server's message, else the generic one).
 */
abstract class BaseUseCaseSubscriber<T : Any>(
    open val uiModel: AccountUiModel,
    private val stringProvider: StringProvider
) : DisposableSingleObserver<T>() {

    override fun onStart() {
        uiModel.isLoading.value = true
    }

    override fun onSuccess(result: T) {
        uiModel.isLoading.value = false
    }

    final override fun onError(e: Throwable) {
        handleError(e)
    }

    open fun handleError(e: Throwable) {
        uiModel.isLoading.value = false
        showError(uiModel, stringProvider, e)
    }
}

internal fun showError(uiModel: AccountUiModel, stringProvider: StringProvider, e: Throwable) {
    val message = (e as? ServiceException)?.message
    uiModel.errorMessage().value = if (message.isNullOrEmpty()) stringProvider.get(R.string.server_error) else message
    uiModel.showErrorDialog().value = true
}
