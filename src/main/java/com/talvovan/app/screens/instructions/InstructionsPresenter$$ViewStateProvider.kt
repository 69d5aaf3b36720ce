/*
 * Gives Moxy an InstructionsViewCommands object, which queues TransferInstructionsView calls and
 * forwards them to attached views.
 */
package com.talvovan.app.screens.instructions

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import ru.pridanor.core.data.model.responses.transfer.instructions.Instruction
import transfer.TransferInstructionsView

class `InstructionsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = InstructionsViewCommands()
}

/** View state of [TransferInstructionsView]: the latest call of each command is kept and replayed. */
class InstructionsViewCommands : MvpViewState<TransferInstructionsView>(), TransferInstructionsView {

    /**
     * The three commands use different tags, so the latest progress flag, instruction list and
     * no-internet call are each kept; for example toggleProgress(true) then toggleProgress(false)
     * while detached replays only false, next to any stored showInstructions.
     */
    private fun command(tag: String, action: (TransferInstructionsView) -> Unit) {
        val command = object : ViewCommand<TransferInstructionsView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: TransferInstructionsView) = action(view)
        }
        viewCommands.beforeApply(command)
        // Without a view the command stays only in the queue, to be applied when a view attaches.
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun toggleProgress(show: Boolean) = command("toggleProgress") { it.toggleProgress(show) }

    override fun showInstructions(instructions: List<Instruction>) = command("showInstructions") { it.showInstructions(instructions) }

    override fun showNoInternet() = command("showNoInternet") { it.showNoInternet() }
}
