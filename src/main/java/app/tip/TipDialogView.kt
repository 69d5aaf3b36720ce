/*
 * Commands for the tip dialog view; AddToEndSingleStrategy keeps only the latest call of each
 * command in the view state and replays it when the view reattaches.
 */
package app.tip

import app.basket.model.CardModel
import delivery.change.DeliveryOption
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface TipDialogView : MvpView {
    fun showTips(tips: List<DeliveryOption>)
    fun showTipCard(tipCardState: CardModel)
    fun showLoading()
    fun showMessage(text: String, icon: Int?)
    fun close()
    fun setProgressVisible(isShow: Boolean)
}
