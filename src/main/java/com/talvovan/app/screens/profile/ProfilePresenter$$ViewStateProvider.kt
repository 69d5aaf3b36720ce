/*
 * Provides ProfileViewCommands as the view state of ProfilePresenter. Each ProfileEditView call
 * becomes a tagged command with a strategy and is forwarded to every attached view. Kept commands
 * are replayed to views that attach later, while one-shot commands run once on the first view that
 * gets them.
 */
package com.talvovan.app.screens.profile

import app.profile.ProfileEditView
import app.profile.ProfileState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy
import profile.ProfileItem

class `ProfilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProfileViewCommands()
}

/** View state of [ProfileEditView]: showCode, showUserInfo, showPickerItem and openUrl run once, the others are kept and replayed. */
class ProfileViewCommands : MvpViewState<ProfileEditView>(), ProfileEditView {

    /**
     * The strategy defaults to AddToEndSingleTagStrategy, which keeps only the newest command per
     * tag. Example: showAddress("A") then showAddress("B") leaves only B to replay.
     */
    private fun command(tag: String, action: (ProfileEditView) -> Unit, strategy: Class<out StateStrategy> = AddToEndSingleTagStrategy::class.java) {
        val command = object : ViewCommand<ProfileEditView>(tag, strategy) {
            override fun apply(view: ProfileEditView) = action(view)
        }
        viewCommands.beforeApply(command)
        // With no view attached, the command stays queued for the next view, and skipping
        // afterApply keeps a one-shot command there until it runs.
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showCode(code: String) = command("showCode", { it.showCode(code) }, OneExecutionStateStrategy::class.java)

    override fun showUserInfo(username: String, phone: String, address: String) =
        command("showUserInfo", { it.showUserInfo(username, phone, address) }, OneExecutionStateStrategy::class.java)

    override fun showAddress(address: String) = command("showAddress", { it.showAddress(address) })

    override fun showPickerItem(pickerItem: ProfileItem) = command("showPickerItem", { it.showPickerItem(pickerItem) }, OneExecutionStateStrategy::class.java)

    override fun showFile(file: String?) = command("showFile", { it.showFile(file) })

    override fun renderState(state: ProfileState) = command("renderState", { it.renderState(state) })

    override fun openUrl(url: String) = command("openUrl", { it.openUrl(url) }, OneExecutionStateStrategy::class.java)
}
