/*
 * Lists the two delta directions, each with its string value.
 */
package app.basket.ui

enum class DeltaType(val value: String) {
    DELTA_ADDED("added"),
    DELTA_REMOVED("removed")
}
