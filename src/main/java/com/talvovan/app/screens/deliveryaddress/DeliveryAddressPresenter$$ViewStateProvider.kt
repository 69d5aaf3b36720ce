/*
 * Gives Moxy an AddressListViewState, which records OrderInfoView calls and forwards them to any
 * attached views.
 */
package com.talvovan.app.screens.deliveryaddress

import app.order.state2.OrderInfoView
import app.order.state2.OrderState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

class `DeliveryAddressPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AddressListViewState()
}

/** showState and showProgress are kept (AddToEndSingle) and replayed to a reattached view. */
class AddressListViewState : MvpViewState<OrderInfoView>(), OrderInfoView {

    /**
     * Each call wraps the action in a tagged command; under AddToEndSingleTagStrategy a new
     * command drops any earlier one with the same tag, so showState(a) then showState(b) leaves
     * only b to replay.
     */
    private fun command(tag: String, action: (OrderInfoView) -> Unit) {
        val command = object : ViewCommand<OrderInfoView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: OrderInfoView) = action(view)
        }
        viewCommands.beforeApply(command)
        // With no view attached the command stays queued and reaches a view only when one
        // attaches.
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showState(state: OrderState) = command("showState") { it.showState(state) }

    override fun showProgress() = command("showProgress") { it.showProgress() }
}
