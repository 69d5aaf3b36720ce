/*
 * Values for the order header row, where an empty progress list hides the stepper.
 */
package app.order3

import app.stepper.StepperItemData

data class OrderHeaderData(
    val emoji: String,
    val title: String,
    val subline: String,
    val description: String,
    val action: OrderAction,
    val rating: String,
    val highRated: Boolean,
    val progress: List<StepperItemData>
) : OrderItem
