package app.analytics.order

import app.order.state.OrderState
import ru.pridanor.core.data.model.responses.orders.OrderType

/** The order type as the server names it ("delivery", "dine-in", ...). */
fun OrderType.analyticsName(): String = tagName

/** The order state as the server names it ("new", "on_way", ...). */
fun OrderState.analyticsName(): String = name.lowercase()
