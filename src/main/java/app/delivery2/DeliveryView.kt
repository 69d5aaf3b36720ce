/*
 * Moxy view; AddToEndSingleStrategy keeps only the latest showPromocodeState call for replay to a
 * reattached view.
 */
package app.delivery2

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface DeliveryView : MvpView {
    fun showPromocodeState(state: DeliveryPromocodeViewState)
}
