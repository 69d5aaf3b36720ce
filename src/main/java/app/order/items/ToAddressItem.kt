/*
 * Changeable "where to" address row, equal only to another ToAddressItem with an equal delivery.
 */
package app.order.items

import com.talvovan.client.R
import ru.pridanor.core.data.model.responses.orders.Delivery

class ToAddressItem(
    delivery: Delivery
) : DeliveryAddressItem(
    R.string.where_to,
    delivery,
    changeable = true
) {

    override fun equals(other: Any?): Boolean {
        return other is ToAddressItem && other.delivery == delivery
    }
}
