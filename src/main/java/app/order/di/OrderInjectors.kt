/*
 * Holds one typed qualifier for each order-screen dependency, each built by
 * KoinGetQualifierDelegate from the class it stands for. The order module registers its
 * definitions under these qualifiers and calls resolve() on them to fetch instances, so a
 * definition and its lookups must use the same property.
 */
package app.order.di

import app.analytics.order.OrderScreenAnalytics
import app.basket.repeat.OrderRepeater
import app.order.state.OrderInfoRelay
import order.view.OrderItemsBuilder
import com.talvovan.app.screens.order.info.OrderInfoPresenter
import com.talvovan.app.screens.order.map.OrderMapPresenter
import app.di5.KoinGetQualifier
import app.di5.KoinGetQualifierDelegate

object OrderInjectors {

    val PRESENTER: KoinGetQualifier<OrderInfoPresenter> by KoinGetQualifierDelegate(OrderInfoPresenter::class)
    val ORDER_DATA_MAPPER: KoinGetQualifier<OrderItemsBuilder> by KoinGetQualifierDelegate(OrderItemsBuilder::class)
    val REPEAT_ORDER_DELEGATE: KoinGetQualifier<OrderRepeater> by KoinGetQualifierDelegate(OrderRepeater::class)
    val MAP_PRESENTER: KoinGetQualifier<OrderMapPresenter> by KoinGetQualifierDelegate(OrderMapPresenter::class)
    val ORDER_SCREEN_REPOSITORY: KoinGetQualifier<OrderInfoRelay> by KoinGetQualifierDelegate(OrderInfoRelay::class)
    val ANALYTICS: KoinGetQualifier<OrderScreenAnalytics> by KoinGetQualifierDelegate(OrderScreenAnalytics::class)
    /**
     * DEPS is typed to OrderDependencies, which the module registers as a single that holds the
     * marker bitmaps.
     */
    val DEPS: KoinGetQualifier<OrderDependencies> by KoinGetQualifierDelegate(OrderDependencies::class)
}
