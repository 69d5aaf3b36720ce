/*
 * Adapts a PromiseExecutor to the java.util.concurrent ExecutorService interface by forwarding
 * every call, with its arguments and result, straight to the wrapped executor. The constructor is
 * private, so only the two nested subclasses can create instances. DefaultExecutorService wraps
 * defaultExecutor unless it is given another executor, and WrappedExecutorService wraps whatever
 * executor it receives.
 */
package app.promise

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

abstract class ExecutorServiceWrapper private constructor(val executor: PromiseExecutor) : ExecutorService {
    companion object Factory {
        /**
         * The given name is appended to a fixed prefix and passed to ExecutorFactory.create. Each
         * call wraps the resulting executor in a new CachedPoolPromiseExecutor and
         * WrappedExecutorService.
         */
        fun create(name: String): WrappedExecutorService {
            return WrappedExecutorService(
                PromiseExecutor.CachedPoolPromiseExecutor(ExecutorFactory.create("com.yandex.infra.$name"))
            )
        }
    }

    override fun awaitTermination(timeout: Long, unit: TimeUnit?): Boolean {
        return executor.awaitTermination(timeout, unit)
    }

    override fun execute(command: Runnable?) {
        executor.execute(command)
    }

    override fun <T : Any?> invokeAll(tasks: MutableCollection<out Callable<T>>?): MutableList<Future<T>> {
        return executor.invokeAll(tasks)
    }

    override fun <T : Any?> invokeAny(tasks: MutableCollection<out Callable<T>>?): T {
        return executor.invokeAny(tasks)
    }

    override fun isShutdown(): Boolean {
        return executor.isShutdown
    }

    override fun isTerminated(): Boolean {
        return executor.isTerminated
    }

    override fun shutdown() {
        executor.shutdown()
    }

    override fun shutdownNow(): MutableList<Runnable> {
        return executor.shutdownNow()
    }

    override fun submit(task: Runnable?): Future<*> {
        return executor.submit(task)
    }

    override fun <T : Any?> invokeAll(
        tasks: MutableCollection<out Callable<T>>?,
        timeout: Long,
        unit: TimeUnit?
    ): MutableList<Future<T>> {
        return executor.invokeAll(tasks, timeout, unit)
    }

    override fun <T : Any?> invokeAny(tasks: MutableCollection<out Callable<T>>?, timeout: Long, unit: TimeUnit?): T {
        return executor.invokeAny(tasks, timeout, unit)
    }

    override fun <T : Any?> submit(task: Runnable?, result: T): Future<T> {
        return executor.submit(task, result)
    }

    override fun <T : Any?> submit(task: Callable<T>?): Future<T> {
        return executor.submit(task)
    }

    class DefaultExecutorService @JvmOverloads constructor(executor: PromiseExecutor = defaultExecutor) :
        ExecutorServiceWrapper(executor)

    class WrappedExecutorService(executor: PromiseExecutor) : ExecutorServiceWrapper(executor)
}
