/*
 * Supplies the Android main-thread scheduler through SchedulerProvider, with an empty injectable
 * constructor.
 */
package app.inject.scheduler

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject
import app.threading.SchedulerProvider

class MainThreadSchedulerProvider @Inject constructor() : SchedulerProvider {
  override fun getScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
