/*
 * Sends every command to one pool of three threads held in the companion object. All instances
 * therefore share the same threads, and extra commands wait in the pool's queue.
 */
package executor

import java.util.concurrent.Executors

/**
 * Runs use-case work on a small pool of background threads shared by all use cases.
 */
class DefaultThreadExecutor : ThreadExecutor {

    override fun execute(command: Runnable) = pool.execute(command)

    private companion object {
        val pool = Executors.newFixedThreadPool(3)
    }
}
