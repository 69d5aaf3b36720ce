/*
 * Moxy view contract for a navigation screen; showScreenState replays its latest ViewState on
 * reattach, whereas openUrl and dialPhone run once and are not replayed.
 */
package app.navigation3

import android.net.Uri
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

/**
 * close keeps this default and is replayed on reattach.
 */
@StateStrategyType(AddToEndSingleStrategy::class)
interface NavigationView : MvpView {
    fun showScreenState(state: ViewState)

    fun close()

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openUrl(url: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun dialPhone(telUrl: Uri)
}
