/*
 * Declares the Moxy view for the info screen, with one call that renders a state built by the
 * presenter. AddToEndSingleStrategy keeps only the latest showState call for replay.
 */
package app.jalrito.view

import com.talvovan.app.screens.jalriToInfo.JalriToInfoPresenter
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface JalriToInfoView : MvpView {

    fun showState(state: JalriToInfoPresenter.ViewState)

}
