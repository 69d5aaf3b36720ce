/*
 * Display contract for the phone sign-in screen; Moxy's one-execution strategy delivers each call
 * once, without replay on reattach.
 */
package auth.phone.view

import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface AuthPhoneView : MvpView {

    fun showLoading(isShow: Boolean)

    fun showPhone(phone: String?)

    fun showEmail(email: String?)
}
