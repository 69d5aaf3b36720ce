/*
 * Holds the selected address, which may be null, and two estimate texts that default to empty.
 */
package app.checkout.delivery

import ru.pridanor.core.data.model.responses.orders.Delivery

data class DeliveryOptions(
    val selectedAddress: Delivery?,
    val estimatedDeliveryTime: String = "",
    val estimatedTakeawayTime: String = ""
)
