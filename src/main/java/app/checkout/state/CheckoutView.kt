/*
 * Moxy view contract for checkout; under AddToEndSingleStrategy each command replaces its earlier
 * queued copy and is replayed when a view reattaches.
 */
package app.checkout.state

import android.content.Intent
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.StateStrategyType

@StateStrategyType(AddToEndSingleStrategy::class)
interface CheckoutView : MvpView {

    fun showState(state: CheckoutState)

    fun showSource(source: DeliverySource)

    fun startIntent(intent: Intent)

    fun showDetails(state: CheckoutPriceState)

    fun finishScreen()
}
