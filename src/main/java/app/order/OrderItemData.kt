/*
 * Display values for one order row. stateColor is a resolved ARGB color, and setTextColor applies
 * it directly.
 */
package app.order

import androidx.annotation.ColorInt
import app.order.model.OrderStatus

data class OrderItemData(
    val id: String,
    val title: String,
    val desc: String,
    val state: String,
    @ColorInt val stateColor: Int,
    val canBeReviewed: Boolean,
    val statusCategory: OrderStatus,
    val finalPrice: String
)
