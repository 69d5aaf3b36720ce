/*
 * Moxy view contract for the pay screen; AddToEndSingleStrategy keeps only the latest call of each
 * command.
 */
package payment.screen

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface PayScreenView: MvpView {
   fun showPayScreen(payScreenState: PayScreenState)
   fun resetForm()
}
