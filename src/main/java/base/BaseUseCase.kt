package base

import app.network.AppContext
import executor.DefaultThreadExecutor
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import scheduler.DefaultPostExecutionThread

/**
 * Base of the use cases that load one value from untyped params.
 */
abstract class BaseUseCase(protected val connectivity: AppContext) {
    abstract fun execute(params: Any?): Single<*>

    /** Runs the use case on the use-case threads and hands its result to [onSuccess] on the main thread. */
    @Suppress("UNCHECKED_CAST")
    fun <R : Any> execute(onSuccess: DisposableSingleObserver<R>, requestValues: Any?) {
        (execute(requestValues) as Single<R>)
            .subscribeOn(Schedulers.from(DefaultThreadExecutor()))
            .observeOn(DefaultPostExecutionThread().scheduler)
            .subscribe(onSuccess)
    }
}
