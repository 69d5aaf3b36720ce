/*
 * Declares the qualifier handles through which the orders module registers, and other definitions
 * resolve, the presenter, item mapper, poller and analytics. Each handle comes from
 * NamedInjectDelegate over a class, and the module reads its clazz to decide on extra interface
 * bindings.
 */
package orders.di

import com.talvovan.app.screens.orders.OrdersPresenter
import app.di5.KoinGetQualifier
import app.di5.NamedInjectDelegate
import app.orders.mapper.OrderItemsMapper
import app.myorders.MyOrdersAnalytics
import app.ui.screen.OrderPoller

object OrdersDependencies {

    val PRESENTER: KoinGetQualifier<OrdersPresenter> by NamedInjectDelegate(OrdersPresenter::class)
    val ORDERS_DATA_MAPPER: KoinGetQualifier<OrderItemsMapper> by NamedInjectDelegate(OrderItemsMapper::class)
    val ORDERS_POLLER: KoinGetQualifier<OrderPoller> by NamedInjectDelegate(OrderPoller::class)
    val ANALYTICS: KoinGetQualifier<MyOrdersAnalytics> by NamedInjectDelegate(MyOrdersAnalytics::class)
}
