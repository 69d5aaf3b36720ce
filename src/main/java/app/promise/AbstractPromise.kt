/*
 * Implements every public chaining call of Promise by routing it into one of two abstract hooks:
 * addHandler for handlers that return a plain value, and addFlatteningHandler for handlers that
 * return a promise. Subclasses decide how handlers are stored and when they run. Unless a caller
 * passes another executor, each hook defaults to this.executorService.handlerExecutor().
 */
package app.promise

import com.yandex.xplat.common.YSError

abstract class AbstractPromise<V>(protected val executorService: PromiseExecutor) : Promise<V>() {
    companion object {
        /**
         * One registry lives in the companion and is shared by every promise; ExecutorPromise
         * reports a rejection here when no handler has marked it handled.
         */
        internal val unhandledErrors = UnhandledErrors<YSError>()
    }

    override fun <X> thenOrRecover(onResolved: (value: V) -> X, onRejected: (reason: YSError) -> X): Promise<X> {
        return addHandler(onResolved = onResolved, onRejected = onRejected)
    }
    override fun recover(onRejected: (reason: YSError) -> V): Promise<V> {
        // The identity onResolved lets a value pass through unchanged, so only a rejection is
        // mapped.
        return addHandler(onResolved = { it }, onRejected = onRejected)
    }
    override fun catchError(onRejected: (reason: YSError) -> Unit) {
        // The chained promise is dropped, so nothing can observe its outcome.
        addHandler(onResolved = { }, onRejected = onRejected)
    }

    override fun <X> thenOrRecoverFlat(
        onResolved: (value: V) -> Promise<X>,
        onRejected: (reason: YSError) -> Promise<X>
    ): Promise<X> {
        return addFlatteningHandler(onResolved = onResolved, onRejected = onRejected)
    }

    override fun recoverFlat(onRejected: (reason: YSError) -> Promise<V>): Promise<V> {
        // resolved(it) builds the pass-through promise on defaultExecutor, not on this promise's
        // executor.
        return addFlatteningHandler(onResolved = { resolved(it) }, onRejected = onRejected)
    }

    override fun <X> thenFlat(onResolved: (value: V) -> Promise<X>) : Promise<X> {
        return addFlatteningHandler(onResolved = onResolved)
    }

    override fun <X> then(onResolved: (value: V) -> X): Promise<X> {
        return addHandler(onResolved = onResolved)
    }

    abstract fun <X> addHandler(
        executorService: PromiseExecutor = this.executorService.handlerExecutor(),
        onResolved: (value: V) -> X,
        onRejected: ((reason: YSError) -> X)? = null
    ): Promise<X>

    abstract fun <X> addFlatteningHandler(
        executorService: PromiseExecutor = this.executorService.handlerExecutor(),
        onResolved: (value: V) -> Promise<X>,
        onRejected: ((reason: YSError) -> Promise<X>)? = null
    ): Promise<X>
}
