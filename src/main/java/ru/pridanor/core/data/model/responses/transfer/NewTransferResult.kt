package ru.pridanor.core.data.model.responses.transfer

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import app.order.state.OrderState
import ru.pridanor.core.data.model.qualifires.DateTime
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.NewOrderPlaceResponse
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentResponse
import java.math.BigDecimal
import java.util.Date

/**
 * JSON keys come from Json where it is given and must match the options list in
 * NewTransferResultJsonAdapter. When absent, orderType and paymentResponse fall back to null.
 */
@JsonClass(generateAdapter = true)
data class NewTransferResult(
    val comment: String?,
    val place: NewOrderPlaceResponse?,
    val state: OrderState,
    @DateTime @Json(name = "date_of_visit") val visitDate: Date,
    val price: BigDecimal,
    @Json(name = "order_type") val orderType: OrderType? = null,
    val id: String,
    @Json(name = "payment_request") val paymentResponse: PaymentResponse? = null,
)
