/*
 * Holds a delivery type, time-slot page and slot together; any of them may be null.
 */
package app.timeslots

import app.basket2.DeliveryType
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage

data class DeliveryTimeOptions(val deliveryType: DeliveryType?, val timeSlotsPage: TimeSlotsPage?, val timeSlot: TimeSlot?)
