package usecase

import app.network.AppContext
import io.reactivex.rxjava3.core.Completable

/**
 * Base of the use cases that complete without a value, with typed params.
 */
abstract class BaseUseCase<P>(protected val connectivity: AppContext) {
    abstract fun execute(params: P?): Completable
}
