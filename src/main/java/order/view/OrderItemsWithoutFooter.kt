package order.view

import app.order.model.MyOrderInfo
import app.order3.EmptyOrderItem
import app.order3.OrderItem
import app.resources.AppResources

// Same items as the base builder, without the trailing empty item
class OrderItemsWithoutFooter(resources: AppResources) : OrderItemsBuilder(resources) {

    override fun buildItems(order: MyOrderInfo, hasOrderInfo: Boolean): List<OrderItem> {
        val items = super.buildItems(order, hasOrderInfo).toMutableList()
        // remove drops only the first match. The base builder adds EmptyOrderItem exactly once, as
        // the last row.
        items.remove(EmptyOrderItem)
        return items
    }

}
