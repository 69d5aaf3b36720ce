/*
 * Order mapper that gives every order the same fixed text as its title.
 */
package app.orders.mapper

import app.order.model.MyOrder
import app.resources.AppResources

class PlaceholderOrderMapper(resources: AppResources) : OrderItemsMapper(resources) {

	override fun orderNumber(order: MyOrder) = "Здесь номер заказа"

}
