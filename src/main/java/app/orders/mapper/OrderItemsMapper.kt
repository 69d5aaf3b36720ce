/*
 * Turns orders into list rows: in-progress orders under one header, then all others under a
 * finished header, or a single empty marker when there are none. Each order becomes an entry whose
 * description, status line and colour depend on its status. The title comes from orderNumber,
 * which subclasses may override.
 */
package app.orders.mapper

import app.order.OrderItemData
import app.order.model.MyOrder
import app.order.model.OrderStatus
import app.resources.AppResources
import com.talvovan.client.R
import orders.OrderItemEntry
import orders.OrdersEmptyMarker
import orders.OrdersHeaderData
import orders.OrdersListItem

open class OrderItemsMapper(private val resources: AppResources) {

    fun map(orders: List<MyOrder>): List<OrdersListItem> = mutableListOf<OrdersListItem>().apply {
        if (orders.isNotEmpty()) {
            // Partition keeps input order within each group, and every status other than
            // IN_PROGRESS, including CANCELED, goes to completed. For example, [A in progress, B
            // canceled, C in progress] gives header, A, C, header, B.
            val (current, completed) = orders.partition { it.state == OrderStatus.IN_PROGRESS }

            if (current.isNotEmpty()) {
                add(OrdersHeaderData(resources.getString(R.string.orders__in_progress)))
                current.forEach { order -> add(toOrderItem(order)) }
            }

            if (completed.isNotEmpty()) {
                add(OrdersHeaderData(resources.getString(R.string.orders__finished)))
                completed.forEach { order -> add(toOrderItem(order)) }
            }
        } else {
            add(OrdersEmptyMarker)
        }
    }

    private fun toOrderItem(order: MyOrder): OrderItemEntry {
        // In-progress orders show delivery time with an empty status line. Finished and canceled
        // orders share the date-and-price description and differ only in colour resource.
        val (desc, subTitle, textColor) = when (order.state) {
            OrderStatus.IN_PROGRESS ->
                Triple(order.deliveryTimeInfo, "", R.color.textMoon)
            OrderStatus.FINISHED ->
                Triple(
                    resources.getFormattedString(R.string.orders__finished_desc_format, order.displayDate, order.finalPrice),
                    order.statusDescription,
                    R.color.textMoon
                )
            OrderStatus.CANCELED ->
                Triple(
                    resources.getFormattedString(R.string.orders__finished_desc_format, order.displayDate, order.finalPrice),
                    order.statusDescription,
                    R.color.impactRedfire
                )
        }

        return OrderItemEntry(
            OrderItemData(
                id = order.id,
                title = orderNumber(order),
                desc = desc,
                state = subTitle,
                stateColor = resources.getColor(textColor),
                canBeReviewed = order.canBeReviewed,
                statusCategory = order.state,
                finalPrice = order.finalPrice
            )
        )
    }

    /**
     * The default title is the place name.
     */
    open fun orderNumber(order: MyOrder) = order.place.name
}
