/*
 * Moxy view contract for the takeaway options screen. By default each command uses
 * AddToEndSingleStrategy, so only the latest call of each command is kept and replayed when a view
 * attaches.
 */
package app.order.delivery

import android.content.Intent
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage

@StateStrategyType(AddToEndSingleStrategy::class)
interface TakeawayView : MvpView {

    fun showState(state: TakeawayOptionsState)

    fun showEmpty()

    fun showErrorState(show: Boolean)

    fun showLoading()
    fun hideLoading()

    fun showTimeSlotsPages(
        slots: List<TimeSlotsPage>, selectedDate: Int, selectedTime: Int
    )

    fun showTimeSlots(slots: List<TimeSlot>)

    /**
     * One-execution commands are delivered once and not replayed, so a message or intent is not
     * repeated after recreation.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openIntent(intent: Intent)

}
