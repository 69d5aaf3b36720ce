/*
 * Moxy view contract for profile editing: the latest rendered hint is kept and replayed to a
 * re-attached view, while a message is shown only once.
 */
package app.profile.edit

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface ProfileEditView : MvpView {
    fun renderState(state: ProfileEditHint)

    @StateStrategyType(value = OneExecutionStateStrategy::class)
    fun showMessage(message: String)
}
