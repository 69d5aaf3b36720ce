/*
 * Holds the takeaway choices made so far. Every field is nullable, so any of the type, address,
 * slot page or slot may still be unset.
 */
package app.order.delivery

import app.basket2.DeliveryType
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage

data class TakeawayOptions(
    val deliveryType: DeliveryType?,
    val selectedAddress: Delivery?,
    val timeSlotsPage: TimeSlotsPage?,
    val timeSlot: TimeSlot?,
)
