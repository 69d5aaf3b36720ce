/*
 * Moxy view contract for the main screen, where each command is delivered once and not replayed
 * when the view reattaches.
 */
package app.main

import android.net.Uri
import moxy.MvpView
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(OneExecutionStateStrategy::class)
interface MainView : MvpView {
    fun openMainScreen(deepLink: Uri?, onboardingRequired: Boolean = false)
    fun showOrder(orderId: String)
    fun showError(message: String)
    fun close()
}
