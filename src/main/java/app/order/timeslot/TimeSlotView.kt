/*
 * Moxy view for time slot choice: it shows the chosen TimeSlot and the list of slot items,
 * replaying each method's latest call.
 */
package app.order.timeslot

import app.order.items.TimeSlotItem
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot

@StateStrategyType(AddToEndSingleStrategy::class)
interface TimeSlotView : MvpView {
    fun showTimeSlot(time: TimeSlot)
    fun showItems(items: List<TimeSlotItem>)
}
