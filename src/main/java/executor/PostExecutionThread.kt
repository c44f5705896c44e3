/*
 * The scheduler on which use cases deliver their results.
 */
package executor

import io.reactivex.rxjava3.core.Scheduler

/**
 * Where use cases deliver their results.
 */
interface PostExecutionThread {
    val scheduler: Scheduler
}
