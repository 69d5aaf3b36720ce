/*
 * Four equivalent factories for ObservableState. stateDelegate and state forward to
 * observableState, and the StateDelegates object builds the delegate directly. Each call reports
 * its initial state at once.
 */
package app.ui.bottomsheet

fun <T : OneShotState> observableState(
    initialState: T,
    onStateChange: (T) -> Unit,
): ObservableState<T> {
    return ObservableState<T>(initialState, onStateChange)
}

fun <T : OneShotState> stateDelegate(
    initialState: T,
    onStateChange: (T) -> Unit,
): ObservableState<T> = observableState(initialState, onStateChange)

fun <T : OneShotState> state(
    initialState: T,
    onStateChange: (T) -> Unit,
): ObservableState<T> = observableState(initialState, onStateChange)

/**
 * The same delegate, for callers that reach it through the object.
 */
object StateDelegates {

    fun <T : OneShotState> observableState(
        initialState: T,
        onStateChange: (T) -> Unit,
    ): ObservableState<T> = ObservableState(initialState, onStateChange)
}
