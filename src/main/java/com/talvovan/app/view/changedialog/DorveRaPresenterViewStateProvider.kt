/*
 * Turns each DorveRaView call into a Moxy command tagged with its method name, sends it to
 * attached views, and keeps only the latest call per tag so a view that attaches later gets it
 * again; the provider hands this state to Moxy for DorveRaPresenter.
 */
package com.talvovan.app.view.changedialog

import app.dorvera.DorveRaState
import app.dorvera.DorveRaView
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** Keeps DorveRaView commands; each keeps only its latest call, as the interface declares. */
class DorveRaViewState : MvpViewState<DorveRaView>(), DorveRaView {

    private fun run(tag: String, action: (DorveRaView) -> Unit) {
        val command = object : ViewCommand<DorveRaView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: DorveRaView) = action(view)
        }
        // beforeApply queues the command before the view check, so a call made while no view is
        // attached is still kept and replayed on the next attach.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        // Runs only when views exist, after every view has received the call.
        viewCommands.afterApply(command)
    }

    override fun render(state: DorveRaState) = run("render") { it.render(state) }

    override fun hideProgress() = run("hideProgress") { it.hideProgress() }
}

class `DorveRaPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = DorveRaViewState()
}
