/*
 * Maps each known DeliveryType to the OrderType of the same name. UNKNOWN throws
 * IllegalStateException, so callers must rule it out first.
 */
package app.basket2

import ru.pridanor.core.data.model.responses.orders.OrderType

internal fun DeliveryType.toOrderType(): OrderType {
    return when (this) {
        DeliveryType.COURIER -> OrderType.COURIER
        DeliveryType.DELIVERY -> OrderType.DELIVERY
        DeliveryType.TAKEAWAY -> OrderType.TAKEAWAY
        DeliveryType.UNKNOWN -> throw IllegalStateException("Unknown delivery type")
    }
}
