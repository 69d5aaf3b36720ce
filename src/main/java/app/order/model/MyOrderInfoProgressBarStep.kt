/*
 * One progress-bar step: a title, a description and its ProgressStepState.
 */
package app.order.model

data class MyOrderInfoProgressBarStep(
    val title: String,
    val description: String,
    val state: ProgressStepState
)
