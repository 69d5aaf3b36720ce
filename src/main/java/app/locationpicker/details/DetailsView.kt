/*
 * Moxy view for the details screen: showDetails renders a state, and closeScreen closes it with
 * final details or null by default.
 */
package app.locationpicker.details

import com.talvovan.locationpicker.screen.details.DetailsScreenState
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface DetailsView : MvpView {
    fun closeScreen(details: DetailsScreenState? = null)
    fun showDetails(state: DetailsScreenState)
}
