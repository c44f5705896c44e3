package base

import app.network.AppContext
import io.reactivex.rxjava3.core.Single

/**
 * Base of the use cases that load one value from untyped params.
 */
abstract class BaseUseCase(protected val connectivity: AppContext) {
    abstract fun execute(params: Any?): Single<*>
}
