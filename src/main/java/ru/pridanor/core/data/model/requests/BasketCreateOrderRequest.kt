package ru.pridanor.core.data.model.requests

import java.math.BigDecimal

import lm.AdapterGenerator
import lm.ApiName

import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

@AdapterGenerator(
    generateAdapter = true
)
/**
 * Only bindingId, changeAmount, promocode and paymentCard are nullable, and none has a default, so
 * every other key, including delivery and both lists, is required.
 */
data class BasketCreateOrderRequest(
    @ApiName(name = "binding_id") val bindingId: String?,
    @ApiName(name = "change_amount") val changeAmount: BigDecimal?,
    @ApiName(name = "comment") val comment: String,
    @ApiName(name = "date_of_visit") val dateOfVisit: String,
    @ApiName(name = "delivery") val delivery: BasketCreateOrderDeliveryRequest,
    @ApiName(name = "items") val items: List<BasketItemRequest>,
    @ApiName(name = "payment_gateway") val paymentGateway: String,
    @ApiName(name = "payment_type") val paymentType: PaymentType,
    @ApiName(name = "promocode") val promocode: String?,
    @ApiName(name = "tasks") val tasks: List<String>,
    @ApiName(name = "user_count") val userCount: Int,
    @ApiName(name = "order_type") val orderType: OrderType,
    @ApiName(name = "payment_card") val paymentCard: PaymentCard?,
)
