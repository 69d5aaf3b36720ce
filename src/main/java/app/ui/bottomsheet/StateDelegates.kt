package app.ui.bottomsheet

/**
 * The callback runs immediately with the initial state, once, at creation.
 */
fun <T : OneShotState> observableState(
    initialState: T,
    onStateChange: (T) -> Unit,
): ObservableState<T> {
    return ObservableState<T>(initialState, onStateChange)
}
