/*
 * Moxy view whose only command, showMessage, keeps just its latest call in the view state.
 */
package app.mvp.messages

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface SingleStringView : MvpView {
    fun showMessage(data: String)
}
