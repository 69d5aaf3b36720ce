/*
 * Runs a caller-supplied block as soon as the promise is built, passing it this promise plus
 * resolve and reject callbacks. Each callback stores the final state and cancels the backing task.
 */
package app.promise

import com.yandex.xplat.common.YSError
import java.util.concurrent.FutureTask

class ExecutorPromise<V>(executorService: PromiseExecutor, executor: (promise: Promise<V>, resolve: (value: V) -> Unit, reject: (error: YSError) -> Unit) -> Unit) : StatefulPromise<V>(executorService) {
    /**
     * A Throwable escaping the block becomes a rejection; its cause is wrapped when present,
     * otherwise the Throwable itself.
     */
    private val task = FutureTask {
        try {
            executor(this, this::resolve, this::reject)
        } catch (e: Throwable) {
            reject(ExecutorFactory.wrapError(e.cause ?: e))
        }
    }

    /**
     * This must follow the task property, because initializers run in declaration order and task
     * would not be set yet.
     */
    init {
        this.executor.execute(this.task)
    }

    internal fun reject(error: YSError) {
        stateHolder().set(PromiseState.RejectedState(error))
        // cancel(true) interrupts the thread if the task is still running the block.
        task.cancel(true)
        if (!isHandled) {
            AbstractPromise.unhandledErrors.report(error)
        }
    }

    internal fun resolve(value: V) {
        stateHolder().set(PromiseState.ResolvedState(value))
        task.cancel(true)
    }
}
