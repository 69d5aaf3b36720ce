/*
 * Moxy view contract for showing an email, an error and a loading flag, with the latest call per
 * command kept.
 */
package app.support2

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface EmailView : MvpView {

    fun showEmail(email: String)

    fun showError()

    fun setLoading(show: Boolean)
}
