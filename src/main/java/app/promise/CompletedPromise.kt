/*
 * Builds a promise that is already settled when constructed by storing a resolved or rejected
 * state; the value and error constructors first wrap their argument in the matching PromiseState.
 */
package app.promise

import com.yandex.xplat.common.YSError

class CompletedPromise<V> : StatefulPromise<V> {
    constructor(executorService: PromiseExecutor, result : PromiseState<out V>) : super(executorService) {
        this.stateHolder().set(result)
    }

    constructor(executorService: PromiseExecutor, value: V) : this(executorService, PromiseState.ResolvedState(value))
    constructor(executorService: PromiseExecutor, error: YSError) : this(executorService, PromiseState.RejectedState(error))
}
