/*
 * The four states that a MyOrderInfoProgressBarStep can take.
 */
package app.order.model

enum class ProgressStepState {
    PENDING,
    ACTIVE,
    WARN_ACTIVE,
    COMPLETE
}
