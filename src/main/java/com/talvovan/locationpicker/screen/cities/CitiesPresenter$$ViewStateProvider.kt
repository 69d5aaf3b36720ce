/*
 * Gives Moxy the view state for CitiesPresenter. CitiesViewState turns renderState and closeScreen
 * calls into commands tagged with their method names and sends them to attached views. It queues
 * only the latest call of each, so a view that attaches later receives both the current list state
 * and any closeScreen already requested.
 */
package com.talvovan.locationpicker.screen.cities

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import ui.locationpicker.CityListState
import ui.locationpicker.LocationPickerView

class `CitiesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CitiesViewState()
}

/** View state of the city list: renderState and closeScreen are kept (AddToEndSingle) and replayed. */
class CitiesViewState : MvpViewState<LocationPickerView>(), LocationPickerView {

    private fun command(tag: String, action: (LocationPickerView) -> Unit) {
        val command = object : ViewCommand<LocationPickerView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: LocationPickerView) = action(view)
        }
        // Queued before the view check, so calls made while detached wait for the next attach.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun renderState(state: CityListState) = command("renderState") { it.renderState(state) }

    /**
     * The city may be null, and that null is kept and replayed like any other call.
     */
    override fun closeScreen(city: CityResult?) = command("closeScreen") { it.closeScreen(city) }
}
