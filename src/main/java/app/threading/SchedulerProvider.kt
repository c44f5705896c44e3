package app.threading

import io.reactivex.rxjava3.core.Scheduler

/**
 * The scheduler that results are observed on.
 */
interface SchedulerProvider {
    fun getScheduler(): Scheduler
}
