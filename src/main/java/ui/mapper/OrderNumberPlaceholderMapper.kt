/*
 * Variant of ViewModelMapper whose order label is fixed placeholder text instead of the place
 * name.
 */
package ui.mapper

import app.order.model.MyOrder
import app.payment.PhoneFormatter
import app.resources.AppResources

class OrderNumberPlaceholderMapper(appResources: AppResources, phoneFormatter: PhoneFormatter) : ViewModelMapper(appResources, phoneFormatter) {
    override fun formatOrderNumber(order: MyOrder) = "Здесь номер заказа"
}
