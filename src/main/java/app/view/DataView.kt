/*
 * Moxy view that receives the delivery options; AddToEndSingleStrategy keeps only the latest
 * showData call for replay when a view reattaches.
 */
package app.view

import delivery.change.DeliveryOption
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface DataView : MvpView {
    fun showData(data: List<DeliveryOption>)
}
