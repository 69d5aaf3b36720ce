/*
 * A settled outcome, either a value or a YSError; as a PromiseState of Nothing, RejectedState fits
 * promises of every value type.
 */
package app.promise

import com.yandex.xplat.common.YSError

/**
 * How a promise settled.
 */
sealed class PromiseState<out V> {
    class ResolvedState<V>(val value: V) : PromiseState<V>()
    class RejectedState(val error: YSError) : PromiseState<Nothing>()
}
