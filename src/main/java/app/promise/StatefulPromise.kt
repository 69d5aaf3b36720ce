/*
 * Chains promises over a lock-guarded holder that settles once. Each then-style call creates a new
 * StatefulPromise and registers a listener on this promise's holder. When this promise settles,
 * the listener runs the handler on the given executor and writes the result into the new promise's
 * holder. Deferred wraps one such promise so outside code can resolve or reject it.
 */
package app.promise

import com.yandex.xplat.common.YSError

/**
 * A promise that settles once through its StateHolder; handlers attached before or after that run
 * on their executor with the outcome.
 */
open class StatefulPromise<V>(executorService: PromiseExecutor) : AbstractPromise<V>(executorService) {
    protected val executor: PromiseExecutor get() = executorService

    private val holder = StateHolder<V>()

    /**
     * True once any handler is attached.
     */
    @Volatile
    var isHandled = false
        private set

    fun stateHolder(): StateHolder<V> = holder

    /**
     * A rejection with no onRejected passes on unchanged. With one, the error is mapped to a
     * resolved value and the chain continues as a success.
     */
    override fun <X> addHandler(
        executorService: PromiseExecutor,
        onResolved: (value: V) -> X,
        onRejected: ((reason: YSError) -> X)?
    ): Promise<X> = chain(executorService) { state, next ->
        when (state) {
            is PromiseState.ResolvedState -> next.set(PromiseState.ResolvedState(onResolved(state.value)))
            is PromiseState.RejectedState -> next.set(
                if (onRejected == null) state else PromiseState.ResolvedState(onRejected(state.error))
            )
        }
    }

    override fun <X> addFlatteningHandler(
        executorService: PromiseExecutor,
        onResolved: (value: V) -> Promise<X>,
        onRejected: ((reason: YSError) -> Promise<X>)?
    ): Promise<X> = chain(executorService) { state, next ->
        val inner = when (state) {
            is PromiseState.ResolvedState -> onResolved(state.value)
            is PromiseState.RejectedState -> onRejected?.invoke(state.error)
        }
        // inner is null only for a rejection without onRejected, so the cast holds and the
        // original error passes on.
        if (inner == null) {
            next.set(state as PromiseState.RejectedState)
        } else {
            // next settles only when inner does, taking over its value or error.
            inner.thenOrRecover(
                { next.set(PromiseState.ResolvedState(it)) },
                { next.set(PromiseState.RejectedState(it)) }
            )
        }
    }

    /**
     * Runs step on executorService once this promise settles; a throwing step rejects the chained
     * promise.
     */
    private fun <X> chain(
        executorService: PromiseExecutor,
        step: (PromiseState<V>, StateHolder<X>) -> Unit
    ): Promise<X> {
        // Set before registering, so isHandled becomes true even if this promise never settles.
        isHandled = true
        val next = StatefulPromise<X>(executorService)
        // If this promise has already settled, onSettled calls the listener at once on the calling
        // thread; step still runs on executorService either way.
        holder.onSettled { state ->
            executorService.execute {
                try {
                    step(state, next.stateHolder())
                } catch (e: Throwable) {
                    // Every Throwable is caught and wrapped. Since only the first set counts, a
                    // throw after step has already set next changes nothing.
                    next.stateHolder().set(PromiseState.RejectedState(ExecutorFactory.wrapError(e)))
                }
            }
        }
        return next
    }

    class StateHolder<V> {
        private var state: PromiseState<V>? = null
        private val listeners = mutableListOf<(PromiseState<V>) -> Unit>()

        /**
         * Only the first outcome counts; later ones are ignored.
         */
        fun set(state: PromiseState<V>) {
            // The check, the store and taking the listeners share one lock, so a concurrent
            // onSettled is either queued here or sees the state; the listeners then run outside
            // the lock.
            val toNotify = synchronized(this) {
                if (this.state != null) return
                this.state = state
                listeners.toList().also { listeners.clear() }
            }
            toNotify.forEach { it(state) }
        }

        fun onSettled(listener: (PromiseState<V>) -> Unit) {
            val settled = synchronized(this) {
                state ?: run {
                    listeners.add(listener)
                    return
                }
            }
            // Reached only when the holder has already settled, and runs outside the lock with the
            // stored state.
            listener(settled)
        }
    }
}

object DeferredFactory {
    fun <V> create(executor: PromiseExecutor): Deferred<V> = Deferred(executor)
}

/**
 * A promise settled from outside.
 */
class Deferred<V>(executor: PromiseExecutor) {
    private val promise = StatefulPromise<V>(executor)

    fun resolve(value: V) = promise.stateHolder().set(PromiseState.ResolvedState(value))

    fun reject(error: YSError) = promise.stateHolder().set(PromiseState.RejectedState(error))

    fun promise(): Promise<V> = promise
}
