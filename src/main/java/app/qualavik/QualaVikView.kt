/*
 * A Moxy view for a screen that shows DeliveryData and switches between loading, empty, error and
 * content. AddToEndSingleStrategy keeps the latest call of each method.
 */
package app.qualavik

import delivery.DeliveryData
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface QualaVikView : MvpView {

    fun showState(state: DeliveryData)

    fun showEmpty()
    fun showError()
    fun showContent()
    fun hideLoading()
    fun showLoading()
}
