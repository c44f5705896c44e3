package app.refcount

import java.util.concurrent.atomic.AtomicInteger
import s0.a_2

/**
 * Simple truth. Counter should always be greater than or equal to zero.
 *
 * @param resourceName to identify the resource by its name
 */
class ResourceCounter(private val resourceName: String) : a_2 {
    /**
     * Starts at zero, meaning no holder; every acquire must be matched by exactly one release.
     */
    private val counter = AtomicInteger(0)

    fun acquire() {
        counter.getAndIncrement()
    }

    fun release() {
        // Decrements first and then checks, so an extra release leaves the counter negative after
        // the exception is thrown.
        if (counter.decrementAndGet() < 0)
            throw IllegalArgumentException("Counter has been corrupted!")
    }

    /**
     * @return true if counter is zero, false otherwise
     */
    override fun a(): Boolean = counter.get() == 0
}
