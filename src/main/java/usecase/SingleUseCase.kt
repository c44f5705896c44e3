package usecase

import app.network.AppContext
import io.reactivex.rxjava3.core.Single

/**
 * Base of the use cases that load one typed value from typed params.
 */
abstract class SingleUseCase<P, R : Any>(protected val connectivity: AppContext) {
    abstract fun execute(params: P?): Single<R>
}
