/*
 * Helpers that run a lambda with the non-null values when every argument is non-null, and
 * otherwise the optional fallback. The results of either lambda are discarded, since both
 * functions return Unit.
 */
package app.common.ui

/**
 * ifBlock is inlined, so it may return from the caller; elseBlock is nullable and must therefore
 * be noinline.
 */
inline fun <T : Any, R : Any, S : Any, V : Any> ifAllNotNull(
    item1: T?,
    item2: R?,
    item3: S?,
    ifBlock: (T, R, S) -> V?,
    noinline elseBlock: (() -> V?)?
) {
    if (item1 != null && item2 != null && item3 != null) {
        ifBlock.invoke(item1, item2, item3)
    } else {
        elseBlock?.invoke()
    }
}

inline fun <T : Any, R : Any, V : Any> ifNotNull(
    a: T?,
    b: R?,
    ifBlock: (T, R) -> V?,
    noinline elseBlock: (() -> V?)? = null
) {
    if (a != null && b != null) {
        ifBlock.invoke(a, b)
    } else {
        elseBlock?.invoke()
    }
}
