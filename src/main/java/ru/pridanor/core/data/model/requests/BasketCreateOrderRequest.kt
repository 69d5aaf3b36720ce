/*
 * Request body for creating an order from the basket, mapped to snake_case JSON keys by Moshi
 * through a generated adapter. It nests the delivery request and a list of BasketItemRequest, and
 * carries the payment type and order type from the response model package.
 */
package ru.pridanor.core.data.model.requests

import java.math.BigDecimal

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

@JsonClass(
    generateAdapter = true
)
/**
 * Only bindingId, changeAmount, promocode and paymentCard may be null, and changeAmount is a
 * BigDecimal rather than a floating-point type.
 */
data class BasketCreateOrderRequest(
    @Json(name = "binding_id") val bindingId: String?,
    @Json(name = "change_amount") val changeAmount: BigDecimal?,
    @Json(name = "comment") val comment: String,
    @Json(name = "date_of_visit") val dateOfVisit: String,
    @Json(name = "delivery") val delivery: BasketCreateOrderDeliveryRequest,
    @Json(name = "items") val items: List<BasketItemRequest>,
    @Json(name = "payment_gateway") val paymentGateway: String,
    @Json(name = "payment_type") val paymentType: PaymentType,
    @Json(name = "promocode") val promocode: String?,
    @Json(name = "tasks") val tasks: List<String>,
    @Json(name = "user_count") val userCount: Int,
    @Json(name = "order_type") val orderType: OrderType,
    @Json(name = "payment_card") val paymentCard: PaymentCard?,
)
