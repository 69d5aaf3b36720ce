/*
 * Describes one payment entry: its number, its date kept as raw text and its amount as a
 * BigDecimal. All three are required.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class PaymentScheduleItem(
    @Json(name = "payment_number") val paymentNumber: Int,
    @Json(name = "payment_date") val paymentDate: String,
    @Json(name = "payment_amount") val paymentAmount: BigDecimal
)
