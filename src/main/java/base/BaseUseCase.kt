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

    /**
     * Runs the use case on the background executor and hands its value to the observer on the
     * main thread.
     */
    fun <T : Any> executeSingle(observer: DisposableSingleObserver<T>, params: Any?) {
        @Suppress("UNCHECKED_CAST")
        (execute(params) as Single<T>)
            .subscribeOn(Schedulers.from(DefaultThreadExecutor()))
            .observeOn(DefaultPostExecutionThread().scheduler)
            .subscribe(observer)
    }
}
