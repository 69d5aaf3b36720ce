/*
 * Routes MainView navigation and error calls through a shared helper that queues each one as a
 * Moxy command and applies it to attached views.
 */
package app.main

import android.net.Uri
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/** View state of [MainView]: every command runs once, as the interface's strategy says. */
class MainViewState : MvpViewState<MainView>(), MainView {

    /**
     * With no view attached the command stays queued and runs once when a view attaches; otherwise
     * afterApply removes it after the attached views run it, so it is never replayed.
     */
    private fun command(tag: String, action: (MainView) -> Unit) {
        val command = object : ViewCommand<MainView>(tag, OneExecutionStateStrategy::class.java) {
            override fun apply(view: MainView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun openMainScreen(deepLink: Uri?, onboardingRequired: Boolean) =
        command("openMainScreen") { it.openMainScreen(deepLink, onboardingRequired) }

    override fun showOrder(orderId: String) = command("showOrder") { it.showOrder(orderId) }

    override fun showError(message: String) = command("showError") { it.showError(message) }

    override fun close() = command("close") { it.close() }
}
