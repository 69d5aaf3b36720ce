/*
 * Screen state whose defaults, empty texts and no slot pages, give a blank screen.
 */
package app.order.delivery

import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage

data class TakeawayOptionsState(
    val title: String = "",
    val desc: String = "",
    val timeSlotsPages: List<TimeSlotsPage> = emptyList(),
)
