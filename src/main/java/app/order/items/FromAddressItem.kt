/*
 * Changeable "where from" address row, equal only to another FromAddressItem with an equal
 * delivery.
 */
package app.order.items

import com.talvovan.client.R
import ru.pridanor.core.data.model.responses.orders.Delivery

class FromAddressItem(delivery: Delivery) : DeliveryAddressItem(
    R.string.where_from,
    delivery,
    changeable = true
) {

    override fun equals(other: Any?): Boolean {
        return other is FromAddressItem && other.delivery == delivery
    }
}
