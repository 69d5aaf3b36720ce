/*
 * Moxy view for showing rules text, where only the latest showRules call is kept for replay to
 * reattached views.
 */
package app.rules

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface RulesView : MvpView {
    fun showRules(rules: String)
}
