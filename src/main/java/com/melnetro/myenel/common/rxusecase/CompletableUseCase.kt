package com.melnetro.myenel.common.rxusecase

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.observers.DisposableCompletableObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import scheduler.DefaultPostExecutionThread
import executor.DefaultThreadExecutor
import executor.PostExecutionThread
import executor.ThreadExecutor
import refcount.RefCount

/**
 * Base use case untuk operasi Completable (void - tanpa return value).
 * Menghandle threading, loading indicator, dan disposable management.
 */
abstract class CompletableUseCase(
    private val threadExecutor: ThreadExecutor = DefaultThreadExecutor(),
    private val postExecutionThread: PostExecutionThread = DefaultPostExecutionThread()
) {

    /** Composite disposable untuk manage subscription lifecycle */
    private var disposables = CompositeDisposable()

    /**
     * Build completable dari business logic. Implementasi oleh subclass.
     * @param params Parameter opsional untuk use case
     * @return Completable yang akan di-execute
     */
    abstract fun buildUseCaseCompletable(params: Any?): Completable

    /**
     * Execute use case dengan observer callback.
     */
    open fun execute(observer: DisposableCompletableObserver, params: Any? = null) {
        // Building happens on the calling thread; only subscription to the built Completable moves
        // to the executor.
        val completable = buildUseCaseCompletable(params)
            .compose(getTransformer())
        // Every subscription is kept in the composite; nothing shown here clears or disposes it.
        disposables.add(completable.subscribeWith(observer))
    }

    /**
     * Consumer yang menampilkan loading saat subscribe.
     */
    private object ShowLoadingCompletableConsumer : Consumer<Disposable> {
        /**
         * Called on every subscribe, so each running use case asks for the loading indicator.
         */
        override fun accept(disposable: Disposable) { RefCount.show() }
    }

    /** Transformer untuk apply scheduler ke completable */
    private fun getTransformer(): CompletableTransformer {
        // Ordering matters: work runs on the executor, results arrive on the post-execution
        // scheduler, and loading is released after termination or disposal only when RefCount
        // reports no remaining references, so overlapping calls keep it visible.
        return CompletableTransformer { upstream ->
            upstream.subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.scheduler)
                .doOnSubscribe(ShowLoadingCompletableConsumer)
                .doFinally {
                    // Sembunyikan loading jika tidak ada subscription lain yang aktif
                    if (!RefCount.counter().hasReferences()) RefCount.release()
                }
        }
    }
}
