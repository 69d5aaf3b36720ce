/*
 * Gives Moxy the view state for AuthCodePresenter. AuthCodeViewCommands turns each AuthCodeView
 * call into a command tagged with its method name, sends it to every attached view, and lets the
 * command's strategy decide what stays queued. showState, showMessage and showError keep their
 * latest call, which is replayed to views that attach later. showSuccess and close use
 * OneExecutionStateStrategy, so they run once and are then dropped.
 */
package com.talvovan.authorization.code

import auth.code.AuthCodeView
import auth.code.AuthCodeViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `AuthCodePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AuthCodeViewCommands()
}

/** View state of [AuthCodeView]: showSuccess and close run once, the others are kept and replayed. */
class AuthCodeViewCommands : MvpViewState<AuthCodeView>(), AuthCodeView {

    /**
     * Takes the strategy for each call, so one helper serves both the kept commands and the
     * one-shot commands.
     */
    private fun command(tag: String, strategy: Class<out StateStrategy>, action: (AuthCodeView) -> Unit) {
        val command = object : ViewCommand<AuthCodeView>(tag, strategy) {
            override fun apply(view: AuthCodeView) = action(view)
        }
        viewCommands.beforeApply(command)
        // With no view attached, the command still sits in the queue from beforeApply, so a
        // one-shot command waits and runs once on the next attach.
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showState(state: AuthCodeViewState) =
        command("showState", AddToEndSingleTagStrategy::class.java) { it.showState(state) }

    /**
     * A success reported while no view is attached runs when a view next attaches, then leaves the
     * queue.
     */
    override fun showSuccess() = command("showSuccess", OneExecutionStateStrategy::class.java) { it.showSuccess() }

    override fun showMessage(text: String) =
        command("showMessage", AddToEndSingleTagStrategy::class.java) { it.showMessage(text) }

    override fun showError(errorMessage: String) =
        command("showError", AddToEndSingleTagStrategy::class.java) { it.showError(errorMessage) }

    override fun close() = command("close", OneExecutionStateStrategy::class.java) { it.close() }
}
