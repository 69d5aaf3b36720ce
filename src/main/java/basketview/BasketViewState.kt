/*
 * Stands between the code that drives the basket screen and its BasketView instances. Each of the
 * seven interface methods turns into a tagged command through one helper, is recorded, and runs on
 * every attached view. Because all seven use one strategy, a view that attaches later gets the
 * newest call of each method.
 */
package basketview

import app.basket.model.BasketEvent
import app.basket.model.BasketPayButtonViewState
import app.basket.model.BasketRedesignViewState
import app.basket.model.BasketTabsViewState
import app.basket.model.BasketView
import app.basket.model.BasketViewState as PlaceViewState
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** View state of [BasketView]: the latest call of each command is kept and replayed. */
class BasketViewState : MvpViewState<BasketView>(), BasketView {

    /**
     * The tag is what the strategy matches on, so two methods given the same tag would replace
     * each other's stored calls.
     */
    private fun command(tag: String, action: (BasketView) -> Unit) {
        val command = object : ViewCommand<BasketView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: BasketView) = action(view)
        }
        viewCommands.beforeApply(command)
        // With no view attached the command stays recorded for replay, and nothing runs now.
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showPayButtonState(state: BasketPayButtonViewState) =
        command("showPayButtonState") { it.showPayButtonState(state) }

    override fun showEmptyBasket() = command("showEmptyBasket") { it.showEmptyBasket() }

    override fun showPlaceState(state: PlaceViewState) = command("showPlaceState") { it.showPlaceState(state) }

    /**
     * The vararg array is captured and spread again, so a replay passes the same sources in the
     * same order.
     */
    override fun showPageSources(vararg source: BasketEvent) =
        command("showPageSources") { it.showPageSources(*source) }

    override fun showDistance(distance: String) = command("showDistance") { it.showDistance(distance) }

    override fun showTabs(state: BasketTabsViewState) = command("showTabs") { it.showTabs(state) }

    override fun showBasketState(state: BasketRedesignViewState) =
        command("showBasketState") { it.showBasketState(state) }
}
