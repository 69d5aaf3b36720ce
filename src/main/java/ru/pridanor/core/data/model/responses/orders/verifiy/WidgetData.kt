/*
 * Holds two amounts and a payment schedule list for a widget; all three JSON keys are required and
 * non-null, with no defaults.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class WidgetData(
    @param:Json(name = "total_amount")
    val totalAmount: BigDecimal,
    @param:Json(name = "total_amount_with_discount")
    val totalAmountWithDiscount: BigDecimal,
    @param:Json(name = "payment_schedule")
    val paymentSchedule: List<PaymentScheduleItem>
)
