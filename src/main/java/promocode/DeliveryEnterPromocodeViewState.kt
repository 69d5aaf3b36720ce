package promocode

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** View state of [PromocodeView]: the latest call of each command is kept and replayed. */
class DeliveryEnterPromocodeViewState : MvpViewState<PromocodeView>(), PromocodeView {

    private fun command(tag: String, action: (PromocodeView) -> Unit) {
        val command = object : ViewCommand<PromocodeView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: PromocodeView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showState(state: DeliverEnterPromocodeViewState) = command("showState") { it.showState(state) }

    override fun openLink(link: String) = command("openLink") { it.openLink(link) }
}
