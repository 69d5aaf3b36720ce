/*
 * Three states, with ordinals 0, 1 and 2 in declared order.
 */
package app.transfer

enum class VisibilityState {
    ENABLED,
    DISABLED,
    HIDDEN,
}
