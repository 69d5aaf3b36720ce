package handlers

/** A click hook: (view, adapter, item, position) -> whether the click was consumed. */
typealias LongClickHandler<V, A, I, P, R> = (V, A, I, P) -> R
