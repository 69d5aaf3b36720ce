/*
 * Progress indicator state for the place list: idle, loading or error.
 */
package app.places

enum class IndicatorState {
    IDLE,
    LOADING,
    ERROR
}
