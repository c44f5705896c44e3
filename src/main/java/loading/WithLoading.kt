package loading

import io.reactivex.rxjava3.core.Single
import refcount.RefCount

/**
 * Builds a use case's Single from its params under the loading indicator: shown on subscribe,
 * released when the last running use case ends. Without params the Single fails.
 */
fun <P : Any, T : Any> withLoading(params: P?, block: (P) -> Single<T>): Single<T> =
    if (params == null) Single.error(IllegalArgumentException("Use case params missing"))
    else Single.defer { block(params) }
        .doOnSubscribe { RefCount.show() }
        .doFinally { if (!RefCount.counter().hasReferences()) RefCount.release() }
