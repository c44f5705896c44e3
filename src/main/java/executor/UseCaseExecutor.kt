/*
 * Wraps a use case's stream builder so the params are checked when the stream is made. The work
 * itself starts only on subscription.
 */
package executor

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Builds a use case's stream from its params, when it is subscribed; without params the stream
 * fails.
 */
object UseCaseExecutor {
    /**
     * Null params give a stream that fails on subscription, and the block is not called. Otherwise
     * defer calls the block again for each subscriber.
     */
    fun <P : Any> executeCompletable(params: P?, block: (P) -> Completable): Completable =
        if (params == null) Completable.error(IllegalArgumentException("Use case params missing"))
        else Completable.defer { block(params) }

    fun <P : Any, R : Any> executeSingle(params: P?, block: (P) -> Single<R>): Single<R> =
        if (params == null) Single.error(IllegalArgumentException("Use case params missing"))
        else Single.defer { block(params) }
}
