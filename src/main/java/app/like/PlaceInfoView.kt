/*
 * Moxy view for the place info screen. Because of AddToEndSingle, only the latest showState and
 * showLikes calls are kept and replayed when the view reattaches.
 */
package app.like

import app.place.state.PlaceInfoViewState
import app.share.chooser.ChooserData
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface PlaceInfoView : MvpView {
    fun showState(state: PlaceInfoViewState)
    fun showLikes(isLiked: Boolean, likesCount: Int)

    /**
     * The chooser runs once and is not replayed on reattach.
     */
    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showChooser(chooserData: ChooserData)
}
