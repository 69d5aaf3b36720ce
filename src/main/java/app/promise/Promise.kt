package app.promise

import com.yandex.xplat.common.YSError

/**
 * A value or an error that arrives later. Every handler gets its own chained promise.
 */
abstract class Promise<V> {
    abstract fun <X> then(onResolved: (value: V) -> X): Promise<X>
    abstract fun <X> thenFlat(onResolved: (value: V) -> Promise<X>): Promise<X>
    abstract fun <X> thenOrRecover(onResolved: (value: V) -> X, onRejected: (reason: YSError) -> X): Promise<X>
    abstract fun <X> thenOrRecoverFlat(
        onResolved: (value: V) -> Promise<X>,
        onRejected: (reason: YSError) -> Promise<X>
    ): Promise<X>
    abstract fun recover(onRejected: (reason: YSError) -> V): Promise<V>
    abstract fun recoverFlat(onRejected: (reason: YSError) -> Promise<V>): Promise<V>
    abstract fun catchError(onRejected: (reason: YSError) -> Unit)
}
