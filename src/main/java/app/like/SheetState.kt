/*
 * Closed set of two sheet states: expanded or hidden.
 */
package app.like

sealed class SheetState {
    object Expanded : SheetState()
    object Hidden : SheetState()
}
