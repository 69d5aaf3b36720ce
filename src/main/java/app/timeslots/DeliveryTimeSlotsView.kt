/*
 * Moxy view for picking delivery time slots. By default each command is kept in the view state,
 * replacing any earlier call of the same method, so a re-attached view is restored.
 */
package app.timeslots

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage

@StateStrategyType(AddToEndSingleStrategy::class)
interface DeliveryTimeSlotsView : MvpView {

    fun showTimeSlotsPages(timeSlotsPages: List<TimeSlotsPage>, datePosition: Int, timePosition: Int)

    fun showTimeSlots(slots: List<TimeSlot>)

    fun showLoading()

    /**
     * Runs once and is not replayed to a re-attached view.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showMessage(message: String)

    fun setErrorVisible(isError: Boolean)

    fun hideLoading()

    fun showContent()
}
