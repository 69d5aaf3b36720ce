/*
 * Closed set of three states for NavigationView.showScreenState, so an exhaustive when needs no
 * else.
 */
package app.navigation3

sealed class ViewState {
    object Loading : ViewState()
    object Empty : ViewState()
    object Idle : ViewState()
}
