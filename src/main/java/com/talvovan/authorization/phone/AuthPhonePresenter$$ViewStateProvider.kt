/*
 * Gives Moxy the view state for AuthPhonePresenter. AuthPhoneViewCommands turns each AuthPhoneView
 * call into a command tagged with its method name and sends it to attached views. showLoading and
 * renderState keep their latest call for views that attach later. hideLoading runs once and is
 * then dropped.
 */
package com.talvovan.authorization.phone

import authphone.AuthPhoneView
import authphone.AuthPhoneViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

class `AuthPhonePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AuthPhoneViewCommands()
}

/** View state of [AuthPhoneView]: hideLoading runs once, the latest call of each other command is kept and replayed. */
class AuthPhoneViewCommands : MvpViewState<AuthPhoneView>(), AuthPhoneView {

    /**
     * Most commands use the default strategy, which replaces any earlier queued call with the same
     * tag. Only hideLoading passes its own strategy.
     */
    private fun command(tag: String, strategy: Class<out StateStrategy> = AddToEndSingleTagStrategy::class.java, action: (AuthPhoneView) -> Unit) {
        val command = object : ViewCommand<AuthPhoneView>(tag, strategy) {
            override fun apply(view: AuthPhoneView) = action(view)
        }
        viewCommands.beforeApply(command)
        // The command is already queued by beforeApply, so a call made with no view attached is
        // not lost.
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showLoading() = command("showLoading") { it.showLoading() }

    override fun hideLoading() = command("hideLoading", OneExecutionStateStrategy::class.java) { it.hideLoading() }

    /**
     * Example: two renderState calls while detached leave only the second one to replay on attach.
     */
    override fun renderState(state: AuthPhoneViewState) = command("renderState") { it.renderState(state) }
}
