/*
 * The delivery-type dialog's view: the latest state is replayed to reattached views, while close
 * runs only once.
 */
package deliveryselector

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface DeliveryTypeSelectorView : MvpView {
    fun showState(state: DeliveryTypeSelectorState)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun close()
}
