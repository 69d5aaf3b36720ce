/*
 * Commands a presenter sends to the delivery person screen.
 */
package app.delivery4

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * Moxy keeps only the latest call of each command and replays it to a reattached view.
 */
@StateStrategyType(value = AddToEndSingleStrategy::class)
interface DeliveryPersonView : MvpView {

    fun showPersonInfo(
        name: String,
        phone: String
    )

    fun showState(state: DeliveryPersonState)

    fun showEmptyState()
}
