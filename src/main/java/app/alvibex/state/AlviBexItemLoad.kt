/*
 * Holds one immutable flag telling whether an item is currently loading.
 */
package app.alvibex.state

data class AlviBexItemLoad(
    val isLoading: Boolean
)
