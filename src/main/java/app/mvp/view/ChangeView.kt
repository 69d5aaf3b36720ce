/*
 * A Moxy view contract for showing a change text and an error flag. By default, Moxy's view state
 * keeps the last call of each command and replays it when the view reattaches.
 */
package app.mvp.view

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface ChangeView : MvpView {
  /**
   * A one-execution command runs once and is not replayed. A shown change is not repeated after
   * the view is recreated.
   */
  @StateStrategyType(OneExecutionStateStrategy::class)
  fun showChange(change: String)

  fun showError(error: Boolean)
}
