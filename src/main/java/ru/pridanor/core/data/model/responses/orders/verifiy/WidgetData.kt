package ru.pridanor.core.data.model.responses.orders.verifiy

import lm.AdapterGenerator
import lm.ApiName
import java.math.BigDecimal

/**
 * Amounts are BigDecimal, so decimal money values stay exact. WidgetDataJsonAdapter requires all
 * three keys.
 */
@AdapterGenerator(generateAdapter = true)
data class WidgetData(
    @param:ApiName(name = "total_amount")
    val totalAmount: BigDecimal,
    @param:ApiName(name = "total_amount_with_discount")
    val totalAmountWithDiscount: BigDecimal,
    @param:ApiName(name = "payment_schedule")
    val paymentSchedule: List<PaymentScheduleItem>
)
