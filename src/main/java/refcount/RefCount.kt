/*
 * Holds one shared AtomicInteger: show adds one, counter() takes one off, and release sets it to
 * zero.
 */
package refcount

import java.util.concurrent.atomic.AtomicInteger

/**
 * Counts the use cases running under the loading indicator: each subscription shows it, and the
 * last one to finish releases it.
 */
object RefCount {

    private val references = AtomicInteger(0)

    fun show() {
        references.incrementAndGet()
    }

    /**
     * Drops the reference of the use case that just finished and returns the counter of those
     * still running.
     */
    fun counter(): Counter {
        // Never goes below zero. With two running, the first to finish leaves 1, so hasReferences
        // is true; the second leaves 0.
        references.updateAndGet { if (it > 0) it - 1 else 0 }
        return Counter
    }

    fun release() {
        references.set(0)
    }

    object Counter {
        fun hasReferences(): Boolean = references.get() > 0
    }
}
