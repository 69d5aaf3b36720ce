package com.talvovan.authorization.phone

import authphone.AuthPhoneView
import authphone.AuthPhoneViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

class `AuthPhonePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AuthPhoneViewCommands()
}

/** View state of [AuthPhoneView]: the latest call of each command is kept and replayed. */
class AuthPhoneViewCommands : MvpViewState<AuthPhoneView>(), AuthPhoneView {

    private fun command(tag: String, action: (AuthPhoneView) -> Unit) {
        val command = object : ViewCommand<AuthPhoneView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: AuthPhoneView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showLoading() = command("showLoading") { it.showLoading() }

    override fun hideLoading() = command("hideLoading") { it.hideLoading() }

    override fun renderState(state: AuthPhoneViewState) = command("renderState") { it.renderState(state) }
}
