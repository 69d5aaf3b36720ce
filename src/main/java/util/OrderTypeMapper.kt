package util

import ru.pridanor.core.data.model.responses.orders.OrderType

object OrderTypeMapper {
    /**
     * The order type as the server names it in queries, for example "dine-in".
     */
    fun toApiValue(orderType: OrderType): String = orderType.tagName
}
