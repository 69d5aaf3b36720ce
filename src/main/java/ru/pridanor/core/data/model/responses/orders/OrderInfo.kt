/*
 * Holds one order as it arrives from JSON and travels between Android screens. Moshi's generated
 * adapter maps the snake_case keys onto these properties, and the @DateTime qualifier selects the
 * adapter that parses the visit date. Parcelize makes the same object passable through a Bundle or
 * Intent.
 */
package ru.pridanor.core.data.model.responses.orders

import android.os.Parcelable
import app.order.state.OrderState
import java.math.BigDecimal
import java.util.Date
import kotlinx.parcelize.Parcelize
import app.basket2.DeliveryType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.pridanor.core.data.model.qualifires.DateTime
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.transfer.instructions.OrderInstruction

/**
 * Every non-null property has no default, so the generated adapter fails with a JsonDataException
 * when such a key is missing or null. Only the nullable ones, such as place, courier, tasks and
 * changeAmount, tolerate absence. Money values are BigDecimal, which keeps decimal amounts exact,
 * while points is a Float.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class OrderInfo(
    val id: String,
    val asap: Boolean,
    val place: OrderPlace?,
    @Json(name = "final_price")
    val priceFinal: BigDecimal,
    val price: BigDecimal,
    @Json(name = "full_price")
    val priceFull: BigDecimal,
    val number: String,
    val state: OrderState,
    @Json(name = "guest_count")
    val userCount: Int,
    @Json(name = "date_of_visit")
    @DateTime
    val visitDate: Date,
    @Json(name = "order_type")
    val orderType: OrderType,
    val services: List<OrderedDish>,
    val delivery: Delivery?,
    @Json(name = "payment_type")
    val paymentType: PaymentType,
    val points: Float,
    val courier: Courier?,
    @Json(name = "delivery_type")
    val deliveryType: DeliveryType,
    @Json(name = "has_review")
    val hasReview: Boolean,
    @Json(name = "services_text")
    val serviceText: String?,
    @Json(name = "to_address")
    val toAddress: Delivery?,
    @Json(name = "from_address")
    val fromAddress: Delivery?,
    val tasks: List<OrderInstruction>?,
    val comment: String?,
    val cancellable: Boolean?,
    @Json(name = "change_amount")
    val changeAmount: BigDecimal?,
    @Json(name = "sent_tips")
    val sentTips: Boolean,
    @Json(name = "can_send_tips")
    val canSendTips: Boolean,
) : Parcelable
