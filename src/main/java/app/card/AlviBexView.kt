/*
 * Moxy view contract for a payment list state and a single payment card, keeping only the latest
 * call of each command for replay.
 */
package app.card

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType
import ui.alvibex.AlviBexPaymentData

@StateStrategyType(AddToEndSingleStrategy::class)
interface AlviBexView : MvpView {
    fun showState(state: AlviBexViewState)
    fun showCard(card: AlviBexPaymentData, isLoading: Boolean)
}
