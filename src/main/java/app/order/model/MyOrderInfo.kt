/*
 * Full detail of one order. It joins display state, progress steps, type, addresses, services,
 * totals, rating and courier into one immutable value.
 */
package app.order.model

import app.order.state.OrderState
import ru.pridanor.core.data.model.responses.orders.OrderType

/**
 * Nullable members such as toAddress, place, courier and displayRating may be absent, while list
 * members are always present even when empty; children holds further place, guest and service
 * groups.
 */
data class MyOrderInfo(
    val id: String,
    val displayState: OrderInfoState,
    val progressBar: List<MyOrderInfoProgressBarStep>,
    val number: String,
    val orderType: OrderType,
    val state: OrderState,
    val displayOrderType: String,
    val displayDateOfVisit: String,
    val fromAddress: MyOrderInfoAddress,
    val toAddress: MyOrderInfoAddress?,
    val place: MyOrderInfoPlace?,
    val guestCount: MyOrderInfoGuestCount?,
    val services: List<OrderInfoServiceItem>,
    val actionButton: MyOrderInfoActionButton?,
    val totals: List<OrderInfoTotal>,
    val cancellable: Boolean,
    val canBeReviewed: Boolean,
    val displayRating: MyOrderInfoRating?,
    val canSendTips: Boolean,
    val courier: MyOrderInfoCourier?,
    val children: List<MyOrderInfoChild>
)
