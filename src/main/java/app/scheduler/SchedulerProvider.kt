package app.scheduler

import io.reactivex.Scheduler

/**
 * Gives access to the io, computation and ui schedulers that callers subscribe and observe on.
 */
interface SchedulerProvider {
    fun ioScheduler(): Scheduler
    fun computationScheduler(): Scheduler
    fun uiScheduler(): Scheduler
}
