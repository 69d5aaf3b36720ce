package com.talvovan.app.view.emailDilalog

import app.support2.EmailView
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/**
 * Moxy finds this class by the presenter name plus this suffix.
 */
class `EnterEmailPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = EmailViewCommands()
}

/** View state of [EmailView]: each command keeps only its latest call, replayed when the view reattaches. */
class EmailViewCommands : MvpViewState<EmailView>(), EmailView {

    private fun command(tag: String, action: (EmailView) -> Unit) {
        val command = object : ViewCommand<EmailView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: EmailView) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showEmail(email: String) = command("showEmail") { it.showEmail(email) }

    override fun showError() = command("showError") { it.showError() }

    override fun setLoading(show: Boolean) = command("setLoading") { it.setLoading(show) }
}
