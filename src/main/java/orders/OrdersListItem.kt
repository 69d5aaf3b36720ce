package orders

import app.order.OrderItemData

/**
 * A row of the orders list, as built by OrderItemsMapper. Sealed, so the screen's mapping to
 * list items is exhaustive.
 */
sealed interface OrdersListItem

/** The single row shown when the user has no orders. */
object OrdersEmptyMarker : OrdersListItem

/** The label above a group of orders. */
data class OrdersHeaderData(val text: String) : OrdersListItem

/** One order. */
data class OrderItemEntry(val data: OrderItemData) : OrdersListItem
