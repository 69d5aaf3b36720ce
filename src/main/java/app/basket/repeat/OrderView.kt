/*
 * Moxy contract for the order screen. showState keeps only its latest call for replay, while
 * showPhone and openIntent run once and are not replayed.
 */
package app.basket.repeat

import android.content.Intent
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface OrderView: MvpView {
    fun showState(state: OrderState)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPhone(phone: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openIntent(intent: Intent)

}
