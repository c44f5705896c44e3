/*
 * Every read of scheduler asks AndroidSchedulers for its main-thread scheduler again; nothing is
 * cached here.
 */
package scheduler

import executor.PostExecutionThread
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

/**
 * Delivers use-case results on the main thread.
 */
class DefaultPostExecutionThread : PostExecutionThread {
    override val scheduler: Scheduler
        get() = AndroidSchedulers.mainThread()
}
