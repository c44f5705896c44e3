/*
 * Adapts ThreadLocalRandom to Kotlin's Random, fetching the calling thread's generator on every
 * access.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

class ThreadLocalRandomSource : AbstractPlatformRandom() {
    override val impl: Random
        get() = ThreadLocalRandom.current()
}
