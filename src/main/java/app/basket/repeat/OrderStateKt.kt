/*
 * Returns this state as Success, or null for every other state.
 */
package app.basket.repeat

fun OrderState.success() = this as? OrderState.Success
