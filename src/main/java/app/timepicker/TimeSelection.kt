/*
 * Carries the chosen slot and the name of the page it came from.
 */
package app.timepicker

import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot

class TimeSelection(
    val pageName: String,
    val slot: TimeSlot
)
