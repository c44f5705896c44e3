/*
 * defer calls block on each subscribe, not when run is called; null params fail at subscribe with
 * IllegalArgumentException.
 */
package runner

import io.reactivex.rxjava3.core.Completable

/**
 * Builds a use case's Completable from its params, when it is subscribed; without params the
 * Completable fails.
 */
object UseCaseRunner {
    fun <P : Any> run(params: P?, block: (P) -> Completable): Completable =
        if (params == null) Completable.error(IllegalArgumentException("Use case params missing"))
        else Completable.defer { block(params) }
}
