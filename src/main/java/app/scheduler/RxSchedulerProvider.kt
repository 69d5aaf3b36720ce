package app.scheduler

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Supplies RxJava's io and computation schedulers and the Android main-thread scheduler as the ui
 * scheduler.
 */
class RxSchedulerProvider : SchedulerProvider {
    override fun ioScheduler(): Scheduler = Schedulers.io()
    override fun computationScheduler(): Scheduler = Schedulers.computation()
    override fun uiScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
