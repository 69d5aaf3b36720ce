/*
 * Named qualifiers for the rate-order Koin module, each a NamedInjectDelegate property keyed to a
 * class.
 */
package app.rateorder.di

import com.talvovan.app.screens.rateorder.RateOrderPresenter
import app.order.rate.OrderRateMapper
import app.di5.NamedInjectDelegate

internal object RateOrderQualifiers {

    val PRESENTER by NamedInjectDelegate(RateOrderPresenter::class)
    val VIEW_MAPPER by NamedInjectDelegate(OrderRateMapper::class)
}
