/*
 * Moxy applies AddToEndSingleStrategy, keeping only the latest showPromoResult command when the
 * view reattaches.
 */
package app.promo

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface PromoView : MvpView {

    fun showPromoResult(state: PromoResult)
}
