/*
 * Moxy view contract for a map screen; each command keeps only its latest call for replay.
 */
package app.map

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(value = AddToEndSingleStrategy::class)
interface YandexMapView : MvpView {

    fun setYandexMapEnabled(yandexMapEnabled: Boolean)

    fun showLoading(show: Boolean)

}
