/*
 * Top-level factory functions for promises; defaultExecutor backs create, resolved and rejected
 * when no executor is given. createOn and runOn start work immediately through ExecutorPromise,
 * while resolved and rejected return CompletedPromise instances that are already settled. Delays
 * block a thread from a separate cached pool for the whole interval.
 */
@file:JvmName("Promises")

package app.promise

import app.support3.threadFactory
import com.yandex.xplat.common.YSError
import java.util.concurrent.Executors

val defaultExecutor = PromiseExecutor.ExecutorServicePromiseExecutor(
    ExecutorFactory.create("com.yandex.infra.DefaultExecutor")
)
private val delayingExecutor = PromiseExecutor.CachedPoolPromiseExecutor(
    Executors.newCachedThreadPool(
        threadFactory("com.yandex.infra.DelayingExecutorService", true)
    )
)

fun <T> resolveAfter(value: T, afterMs: Long): Promise<T> {
    // The sleep holds one delayingExecutor thread for afterMs milliseconds; the value is then
    // supplied through then.
    return sleepOn(delayingExecutor, afterMs).then {
        value
    }
}

fun runOn(on: PromiseExecutor, block: Runnable) : Promise<Unit> {
    return createOn<Unit>(on) { _, resolve, _ ->
        block.run()
        resolve(Unit)
    }
}

fun <V> createOn(
    on: PromiseExecutor,
    executor: (promise: Promise<V>, resolve: (value: V) -> Unit, reject: (error: YSError) -> Unit) -> Unit
): Promise<V> {
    return ExecutorPromise(on, executor)
}

fun <V> create(executor: (promise: Promise<V>, resolve: (value: V) -> Unit, reject: (error: YSError) -> Unit) -> Unit): Promise<V> {
    return createOn(defaultExecutor, executor)
}

fun <T> rejected(reason: YSError): Promise<T> {
    return rejectedOn(defaultExecutor, reason)
}

fun <T> rejectedOn(on: PromiseExecutor, reason: YSError): Promise<T> {
    return CompletedPromise(on, reason)
}

fun <T> resolved(value: T): Promise<T> {
    return resolvedOn(defaultExecutor, value)
}

fun <T> resolvedOn(on: PromiseExecutor, value: T): Promise<T> {
    return CompletedPromise(on, value)
}

// Sleeps on the given executor, then resolves the returned promise on the default executor.
fun sleepOn(on: PromiseExecutor, intervalMs: Long): Promise<Unit> {
    val deferred = DeferredFactory.create<Unit>(defaultExecutor)
    runOn(on) {
        Thread.sleep(intervalMs)
        // The promise returned by runOn is not kept; callers observe completion only through the
        // deferred.
        deferred.resolve(Unit)
    }
    return deferred.promise()
}
