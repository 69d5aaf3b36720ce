/*
 * Converts an order-list entry into MyOrder, reducing its place to a name-only MyOrderPlace and
 * collapsing statusCategory into OrderStatus.
 */
package app.basket.mapping

import app.order.model.MyOrder
import app.order.model.MyOrderPlace
import app.order.model.OrderStatus
import app.trip.JobState
import ru.pridanor.core.data.model.responses.orders.my.MyOrderPlaceResponse
import ru.pridanor.core.data.model.responses.orders.my.MyOrderResponse

/**
 * statusDescription takes the raw state text, while state is derived from statusCategory; the when
 * has no else, so each JobState constant needs a branch.
 */
fun MyOrderResponse.toMyOrder(): MyOrder {
    return MyOrder(
        id = id,
        canBeReviewed = canBeReviewed,
        dateOfVisit = dateOfVisit,
        deliveryTimeInfo = deliveryTimeInfo,
        displayDate = displayDate,
        finalPrice = finalPrice,
        place = place.toMyOrderPlace(),
        statusDescription = state,
        state = when (this.statusCategory) {
            JobState.FINISHED -> OrderStatus.FINISHED
            JobState.IN_PROGRESS -> OrderStatus.IN_PROGRESS
            JobState.CANCELED -> OrderStatus.CANCELED
        }
    )
}

fun MyOrderPlaceResponse.toMyOrderPlace(): MyOrderPlace {
    return MyOrderPlace(
        name = this.name
    )
}
