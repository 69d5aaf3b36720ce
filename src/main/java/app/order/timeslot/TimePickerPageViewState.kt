/*
 * Forwards TimeSlotView calls to attached views as tagged Moxy commands through one helper.
 */
package app.order.timeslot

import app.order.items.TimeSlotItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot

/** View state of [TimeSlotView]: the latest call of each command is kept and replayed. */
class TimePickerPageViewState : MvpViewState<TimeSlotView>(), TimeSlotView {

    /**
     * Queued before the view check, so with no view attached the command waits for replay; a newer
     * call with the same tag replaces the queued one.
     */
    private fun command(tag: String, action: (TimeSlotView) -> Unit) {
        val command = object : ViewCommand<TimeSlotView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: TimeSlotView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showTimeSlot(time: TimeSlot) = command("showTimeSlot") { it.showTimeSlot(time) }

    /**
     * Has its own tag, so showItems and showTimeSlot both stay queued.
     */
    override fun showItems(items: List<TimeSlotItem>) = command("showItems") { it.showItems(items) }
}
