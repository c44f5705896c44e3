package com.melnetro.myenel.common.rxusecase

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.observers.DisposableSingleObserver
import io.reactivex.rxjava3.schedulers.Schedulers
import scheduler.DefaultPostExecutionThread
import executor.DefaultThreadExecutor
import executor.PostExecutionThread
import executor.ThreadExecutor
import refcount.RefCount

/**
 * Base use case untuk operasi Single (satu return value).
 * Menghandle threading, loading indicator, dan disposable management.
 */
abstract class SingleUseCase(
    private val threadExecutor: ThreadExecutor = DefaultThreadExecutor(),
    private val postExecutionThread: PostExecutionThread = DefaultPostExecutionThread()
) {

    /** Composite disposable untuk manage subscription lifecycle */
    private var disposables = CompositeDisposable()

    /**
     * Build single dari business logic. Implementasi oleh subclass.
     * @param params Parameter opsional untuk use case
     * @return Single yang akan di-execute
     */
    abstract fun buildUseCaseSingle(params: Any?): Single<Any>

    /**
     * Execute use case dengan observer callback.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <R : Any> execute(observer: DisposableSingleObserver<R>, params: Any?) {
        // Building happens on the calling thread; only subscription to the built Single moves to
        // the executor.
        val single = buildUseCaseSingle(params)
            .compose(getTransformer()) as Single<R>
        // Every subscription is kept in the composite until dispose() is called.
        @Suppress("UNCHECKED_CAST")
        disposables.add(single.subscribeWith(observer as DisposableSingleObserver<Any>))
    }

    /**
     * Dispose semua subscription yang sedang berjalan; use case tetap bisa di-execute lagi.
     */
    fun dispose() {
        disposables.clear()
    }

    /** Transformer untuk apply scheduler ke single */
    private fun getTransformer(): SingleTransformer<Any, Any> {
        // Same scheduling and loading rules as the Completable variant: subscribe on the executor,
        // observe on the post-execution scheduler, release loading only when RefCount has no
        // references left.
        return SingleTransformer { upstream ->
            upstream.subscribeOn(Schedulers.from(threadExecutor))
                .observeOn(postExecutionThread.scheduler)
                .doOnSubscribe(ShowLoadingSingleConsumer)
                .doFinally {
                    // Sembunyikan loading jika tidak ada subscription lain yang aktif
                    if (!RefCount.counter().hasReferences()) RefCount.release()
                }
        }
    }

    /**
     * Consumer yang menampilkan loading saat subscribe.
     */
    private object ShowLoadingSingleConsumer : Consumer<Disposable> {
        /**
         * Called on every subscribe, so each running use case asks for the loading indicator.
         */
        override fun accept(disposable: Disposable) { RefCount.show() }
    }
}
