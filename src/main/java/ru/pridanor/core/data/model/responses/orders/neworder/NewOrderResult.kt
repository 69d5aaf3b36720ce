/*
 * Describes a newly placed order as read from JSON: its place, price, state and visit date, plus
 * an optional type and payment details.
 */
package ru.pridanor.core.data.model.responses.orders.neworder

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import app.order.state.OrderState

import java.math.BigDecimal
import java.util.Date

import ru.pridanor.core.data.model.qualifires.DateTime
import ru.pridanor.core.data.model.responses.orders.OrderType

/**
 * order_type may be absent and defaults to null, while payment_request may be null but has no
 * default.
 */
@JsonClass(generateAdapter = true)
data class NewOrderResult(
    val id: String,
    val place: NewOrderPlaceResponse,
    val price: BigDecimal,
    val state: OrderState,
    @DateTime
    @Json(name = "date_of_visit")
    val visitDate: Date,
    @Json(name = "order_type")
    val orderType: OrderType? = null,
    @Json(name = "payment_request")
    val paymentResponse: PaymentResponse?
)
