/*
 * Maps each OrderType to its OrderChannel; the when has no else branch, so a new OrderType value
 * fails compilation until it is mapped.
 */
package app.order.channel

import ru.pridanor.core.data.model.responses.orders.OrderType

fun OrderType.toChannel(): OrderChannel {
    return when (this) {
        OrderType.DINE_IN -> OrderChannel.TYPE_IN_PLACE
        OrderType.TAKEAWAY -> OrderChannel.TYPE_TAKEAWAY
        OrderType.DELIVERY -> OrderChannel.TYPE_DELIVERY
        OrderType.COURIER -> OrderChannel.TYPE_COURIER
    }
}
