/*
 * Declares typed qualifiers for two analytics senders and a push handler. Each is a delegated
 * property backed by a NamedInjectDelegate built with that type's class.
 */
package app.di3

import app.analytics7.ProductAnalytics
import app.cartorder.CartOrderAnalytics
import app.events5.PushMessageHandler
import app.di5.NamedInject
import app.di5.NamedInjectDelegate

/** Named injection qualifiers for the analytics senders. */
object AnalyticsDependencies {
    val BASKET_ANALYTICS_SENDER: NamedInject<CartOrderAnalytics> by NamedInjectDelegate(CartOrderAnalytics::class)
    val PRODUCT_ANALYTICS_SENDER: NamedInject<ProductAnalytics> by NamedInjectDelegate(ProductAnalytics::class)
    /**
     * CLEVER_TAP_HANDLER is typed to PushMessageHandler rather than to an analytics type.
     */
    val CLEVER_TAP_HANDLER: NamedInject<PushMessageHandler> by NamedInjectDelegate(PushMessageHandler::class)
}
