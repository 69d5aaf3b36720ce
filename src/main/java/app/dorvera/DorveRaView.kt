/*
 * A Moxy view. AddToEndSingleStrategy keeps only the latest call of each method for replay on
 * reattach.
 */
package app.dorvera

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface DorveRaView : MvpView {
    fun render(state: DorveRaState)
    fun hideProgress()
}
