/*
 * Drives a dialog's loading flag and error text from a Completable use case: onStart sets loading,
 * and either ending clears it.
 */
package observers

import app.common.ui.StringProvider
import app.otp.DialogHandler
import com.melnetro.myenel.R
import com.melnetro.myenel.common.service.ServiceException
import io.reactivex.rxjava3.observers.DisposableCompletableObserver

/**
 * Follows a use case for a dialog: loading while it runs, and on failure the server's message
 * (or the generic one) as the dialog's error.
 */
abstract class BaseUseCaseObserver(
    private val dialogHandler: DialogHandler,
    protected val stringProvider: StringProvider
) : DisposableCompletableObserver() {

    /**
     * Every callback reads the model through this, so a subclass overriding it redirects all
     * three.
     */
    open fun getUiModel(): DialogHandler = dialogHandler

    override fun onStart() {
        getUiModel().isLoading().value = true
    }

    override fun onComplete() {
        getUiModel().isLoading().value = false
    }

    override fun onError(e: Throwable) {
        getUiModel().isLoading().value = false
        // Only a ServiceException's message is shown; other errors, and a ServiceException with a
        // null message, get the generic text.
        val message = if (e is ServiceException) e.message else null
        getUiModel().usernameError.value = message ?: stringProvider.get(R.string.server_error_500)
    }
}
