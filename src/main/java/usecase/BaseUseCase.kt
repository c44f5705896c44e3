/*
 * Bridges the untyped CompletableUseCase to a typed execute(params).
 */
package usecase

import app.network.AppContext
import com.melnetro.myenel.common.rxusecase.CompletableUseCase
import io.reactivex.rxjava3.core.Completable

/**
 * Base of the use cases that complete without a value, with typed params; execute(observer,
 * params) runs execute(params) on the use-case threads.
 */
abstract class BaseUseCase<P>(protected val connectivity: AppContext) : CompletableUseCase() {
    abstract fun execute(params: P?): Completable

    /**
     * The cast to P? is unchecked and erased, so wrong params fail only where execute uses them.
     */
    @Suppress("UNCHECKED_CAST")
    override fun buildUseCaseCompletable(params: Any?): Completable = execute(params as P?)
}
