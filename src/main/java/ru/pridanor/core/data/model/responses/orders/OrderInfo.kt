package ru.pridanor.core.data.model.responses.orders

import android.os.Parcelable
import h10.OrderState
import java.math.BigDecimal
import java.util.Date
import kotlinx.parcelize.Parcelize
import l10.DeliveryType
import lm.b_2
import lm.c_2
import ru.pridanor.core.data.model.qualifires.DateTime
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.transfer.instructions.OrderInstruction

@Parcelize
@c_2(generateAdapter = true)
data class OrderInfo(
    val id: String,
    val asap: Boolean,
    val place: OrderPlace?,
    @b_2(name = "final_price")
    val priceFinal: BigDecimal,
    val price: BigDecimal,
    @b_2(name = "full_price")
    val priceFull: BigDecimal,
    val number: String,
    val state: OrderState,
    @b_2(name = "guest_count")
    val userCount: Int,
    @b_2(name = "date_of_visit")
    @DateTime
    val visitDate: Date,
    @b_2(name = "order_type")
    val orderType: OrderType,
    val services: List<OrderedDish>,
    val delivery: Delivery?,
    @b_2(name = "payment_type")
    val paymentType: PaymentType,
    val points: Float,
    val courier: Courier?,
    @b_2(name = "delivery_type")
    val deliveryType: DeliveryType,
    @b_2(name = "has_review")
    val hasReview: Boolean,
    @b_2(name = "services_text")
    val serviceText: String?,
    @b_2(name = "to_address")
    val toAddress: Delivery?,
    @b_2(name = "from_address")
    val fromAddress: Delivery?,
    val tasks: List<OrderInstruction>?,
    val comment: String?,
    val cancellable: Boolean?,
    @b_2(name = "change_amount")
    val changeAmount: BigDecimal?,
    @b_2(name = "sent_tips")
    val sentTips: Boolean,
    @b_2(name = "can_send_tips")
    val canSendTips: Boolean,
) : Parcelable
