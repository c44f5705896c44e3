/*
 * Subclasses build the Single, and the second execute subscribes to it with fixed threading.
 */
package usecase

import app.network.AppContext
import executor.DefaultThreadExecutor
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import scheduler.DefaultPostExecutionThread

/**
 * Base of the use cases that load one typed value from typed params.
 */
abstract class SingleUseCase<P, R : Any>(protected val connectivity: AppContext) {
    abstract fun execute(params: P?): Single<R>

    /** Runs the use case on the use-case threads and hands its result to [onSuccess] on the main thread. */
    fun execute(onSuccess: DisposableSingleObserver<R>, requestValues: P?) {
        // null requestValues are passed to execute unchanged. Each call wraps a new
        // DefaultThreadExecutor, and the given observer is the subscription, so disposing it
        // disposes the work.
        execute(requestValues)
            .subscribeOn(Schedulers.from(DefaultThreadExecutor()))
            .observeOn(DefaultPostExecutionThread().scheduler)
            .subscribe(onSuccess)
    }
}
