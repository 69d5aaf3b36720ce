/*
 * One-off place screen events; Dismiss is the only one defined.
 */
package place

sealed class PlaceEvent {
    object Dismiss : PlaceEvent()
}
