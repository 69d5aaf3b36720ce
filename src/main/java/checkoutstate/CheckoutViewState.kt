/*
 * Routes the five CheckoutView calls through one helper that records each under its method name
 * and runs it on every attached view.
 */
package checkoutstate

import android.content.Intent
import app.checkout.state.CheckoutPriceState
import app.checkout.state.CheckoutState
import app.checkout.state.CheckoutView
import app.checkout.state.DeliverySource
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleTagStrategy

/** Keeps CheckoutView commands; each keeps only its latest call, as the interface declares. */
class CheckoutViewState : MvpViewState<CheckoutView>(), CheckoutView {

    private fun run(tag: String, action: (CheckoutView) -> Unit) {
        val command = object : ViewCommand<CheckoutView>(tag, AddToEndSingleTagStrategy::class.java) {
            override fun apply(view: CheckoutView) = action(view)
        }
        viewCommands.beforeApply(command)
        // Without a view nothing runs now; the stored command is replayed when one attaches.
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }

    override fun showState(state: CheckoutState) = run("showState") { it.showState(state) }

    override fun showSource(source: DeliverySource) = run("showSource") { it.showSource(source) }

    /**
     * Like every tag here, the latest startIntent and finishScreen calls stay stored, so a view
     * that attaches later receives them again.
     */
    override fun startIntent(intent: Intent) = run("startIntent") { it.startIntent(intent) }

    override fun showDetails(state: CheckoutPriceState) = run("showDetails") { it.showDetails(state) }

    override fun finishScreen() = run("finishScreen") { it.finishScreen() }
}
