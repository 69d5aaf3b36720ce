package ru.pridanor.core.data.model.responses.orders.verifiy

import lm.AdapterGenerator
import lm.ApiName
import java.math.BigDecimal

/**
 * All three keys are required and non-null. payment_date stays a raw string and is not parsed.
 */
@AdapterGenerator(generateAdapter = true)
data class PaymentScheduleItem(
    @ApiName(name = "payment_number") val paymentNumber: Int,
    @ApiName(name = "payment_date") val paymentDate: String,
    @ApiName(name = "payment_amount") val paymentAmount: BigDecimal
)
