/*
 * The Moxy view that gets one whole WelcomeViewState per render. AddToEndSingleStrategy keeps only
 * the latest render call to replay when a view is reattached.
 */
package app.welcome

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface WelcomeView : MvpView {

    fun render(state: WelcomeViewState)
}
