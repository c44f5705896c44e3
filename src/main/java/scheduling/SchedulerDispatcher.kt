/*
 * Coroutine dispatcher that forwards all work to one WorkerScheduler, built from the constructor's
 * pool sizes, keep-alive time and name. The same scheduler also serves as the Executor. dispatchTo
 * passes a TaskContext and a fair flag through to it, and close closes it.
 */
package scheduling

import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ExecutorCoroutineDispatcher

internal open class SchedulerDispatcher(
    private val corePoolSize: Int = SchedulerDefaults.CORE_POOL_SIZE,
    private val maxPoolSize: Int = SchedulerDefaults.MAX_POOL_SIZE,
    private val idleWorkerKeepAliveNs: Long = SchedulerDefaults.IDLE_WORKER_KEEP_ALIVE_NS,
    private val schedulerName: String = "CoroutineScheduler"
) : ExecutorCoroutineDispatcher() {

    /**
     * The scheduler is created when the dispatcher is constructed, using the constructor values.
     */
    private var scheduler = createScheduler()

    private fun createScheduler() = WorkerScheduler(
        corePoolSize, maxPoolSize, idleWorkerKeepAliveNs, schedulerName
    )

    override val executor: Executor
        get() = scheduler

    override fun dispatch(context: CoroutineContext, block: Runnable) =
        scheduler.dispatch(block)

    fun dispatchTo(block: Runnable, context: TaskContext, fair: Boolean) =
        scheduler.dispatch(block, context, fair)

    override fun close() = scheduler.close()
}
