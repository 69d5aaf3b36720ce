/*
 * Moxy view contract for profile editing. Commands default to AddToEndSingleStrategy, so each
 * one's latest call is replayed after reattach. The one-shot commands (code, user info, picker
 * item, URL) run once and are not replayed.
 */
package app.profile

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType
import profile.ProfileItem

@StateStrategyType(AddToEndSingleStrategy::class)
interface ProfileEditView : MvpView {

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showCode(code: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showUserInfo(username: String, phone: String, address: String)

    fun showAddress(address: String)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun showPickerItem(pickerItem: ProfileItem)

    fun showFile(file: String?)

    fun renderState(state: ProfileState)

    @StateStrategyType(OneExecutionStateStrategy::class)
    fun openUrl(url: String)
}
