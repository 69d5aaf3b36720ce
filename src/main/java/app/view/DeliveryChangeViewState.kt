package app.view

import delivery.change.DeliveryOption
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** View state of [DataView]: the latest list of change options is kept and replayed. */
class DeliveryChangeViewState : MvpViewState<DataView>(), DataView {

    override fun showData(data: List<DeliveryOption>) {
        val command = object : ViewCommand<DataView>("showData", AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: DataView) = view.showData(data)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach { it.showData(data) }
        viewCommands.afterApply(command)
    }
}
