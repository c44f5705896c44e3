/*
 * Runs each submitted task on a thread pool with an unbounded work queue, so tasks wait there
 * while all three core threads are busy. The factory names threads android_0, android_1 and so on
 * from its own counter.
 */
package app.threading

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ThreadPoolTaskExecutor @Inject constructor() : TaskExecutor {
    private val pool = ThreadPoolExecutor(
        /* corePoolSize = */ 3,
        /* maximumPoolSize = */ 5,
        /* keepAliveTime = */ 10L,
        /* unit = */ TimeUnit.SECONDS,
        /* workQueue = */ LinkedBlockingQueue(),
        /* threadFactory = */ ThreadNameFactory()
    )

    override fun execute(runnable: Runnable) = pool.execute(runnable)

   private class ThreadNameFactory : ThreadFactory {
        private var threadCounter = 0
        override fun newThread(runnable: Runnable) =
            Thread(runnable, "android_${threadCounter++}")
    }
}
