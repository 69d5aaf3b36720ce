/*
 * One stepper entry: a title, a description and the progress state of its step.
 */
package app.stepper

import app.order.model.ProgressStepState

data class StepperItemData(
    val title: String,
    val description: String,
    val state: ProgressStepState
)
