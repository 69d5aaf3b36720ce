package app.order.di

import app.analytics.order.OrderScreenAnalytics
import app.basket.repeat.OrderRepeater
import app.common.CommonQualifiers
import di3.ConfiguratorHolder
import app.map.MapQualifiers
import di.AppInjections as RouterQualifiers
import app.order.dialog.OrderDialogFragment
import app.order.state.OrderInfoRelay
import order.view.OrderItemsBuilder
import order.view.OrderItemsWithoutFooter
import orders.di.OrdersDependencies
import app.runtime.RuntimeQualifiers
import com.talvovan.app.screens.order.info.OrderInfoFragment
import com.talvovan.app.screens.order.info.OrderInfoPresenter
import com.talvovan.app.screens.order.map.OrderMapFragment
import com.talvovan.app.screens.order.map.OrderMapPresenter
import org.koin.androidx.fragment.dsl.fragment
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.pridanor.core.di.CoreQualifiers

/**
 * Built once when the file loads; every call to get1Module returns this same module.
 */
private val module = module {

    fragment<OrderInfoFragment> {
        OrderInfoFragment()
    }

    fragment<OrderMapFragment> {
        OrderMapFragment(
            MapQualifiers.mapFacadeDelegate.resolve(),
            OrderInjectors.ORDER_SCREEN_REPOSITORY.resolve(),
            OrderInjectors.DEPS.resolve()
        )
    }

    fragment<OrderDialogFragment> {
        OrderDialogFragment(
            OrderInjectors.ORDER_SCREEN_REPOSITORY.resolve(),
            RouterQualifiers.routerProvider.resolve()
        )
    }

    // Parameters are read by position: callers must pass the order number first, then the relay,
    // with matching types, or resolution fails.
    factory<OrderInfoPresenter>(OrderInjectors.PRESENTER) { (orderNumber: String, orderInfoRelay: OrderInfoRelay) ->
        val rateOrderResultObservable = CommonQualifiers.screenResultsBuffer.resolve().observeRateOrder()

        OrderInfoPresenter(
            orderNumber = orderNumber,
            orderInfoRelay = orderInfoRelay,
            apiRepository = CoreQualifiers.apiRepository.resolve(),
            ordersRepository = OrdersDependencies.ordersRepository.resolve(),
            sendTipDelegate = CommonQualifiers.sendTipDelegate.resolve(),
            orderRepeater = OrderInjectors.REPEAT_ORDER_DELEGATE.resolve(),
            routeMapSelectorDelegate = CommonQualifiers.routeMapSelectorDelegate.resolve(),
            orderItemsBuilder = OrderInjectors.ORDER_DATA_MAPPER.resolve(),
            phoneFormatter = CoreQualifiers.phoneFormatter.resolve(),
            rateOrderResultObservable = rateOrderResultObservable,
            router = RouterQualifiers.routerProvider.resolve(),
            schedulerProvider = CoreQualifiers.schedulersProvider.resolve(),
            trackListener = OrderInjectors.ANALYTICS.resolve(),
            configurator = ConfiguratorHolder.configurator.resolve(),
            appResources = CoreQualifiers.appResources.resolve(),
            runtimeBehavior = RuntimeQualifiers.runtimeBehavior.resolve()
        )
    }

    val orderDataMapper = OrderInjectors.ORDER_DATA_MAPPER
    // A factory, so the configurator is checked on every creation; a later validity change affects
    // only builders created afterwards.
    val orderDataMapperDefinition = factory<OrderItemsBuilder>(orderDataMapper) {
        val configurator = ConfiguratorHolder.configurator.resolve()
        if (configurator.isValid()) {
            OrderItemsWithoutFooter(CoreQualifiers.appResources.resolve())
        } else {
            OrderItemsBuilder(CoreQualifiers.appResources.resolve())
        }
    }
    // The qualifier's type is also bound when it is an interface
    if (orderDataMapper.kClass.java.isInterface) {
        // Also makes the definition resolvable by the qualifier's type alone.
        orderDataMapperDefinition.bind(orderDataMapper.kClass)
    }

    factory<OrderRepeater>(OrderInjectors.REPEAT_ORDER_DELEGATE) {
        OrderRepeater(
            CoreQualifiers.apiRepository.resolve(),
            CoreQualifiers.basketRepository.resolve(),
            RouterQualifiers.routerProvider.resolve(),
            CoreQualifiers.schedulersProvider.resolve()
        )
    }

    // Takes the relay as a parameter so the presenter can share the caller's instance instead of
    // getting a new one.
    factory<OrderMapPresenter>(OrderInjectors.MAP_PRESENTER) { (repository: OrderInfoRelay) ->
        OrderMapPresenter(
            repository,
            RouterQualifiers.routerProvider.resolve(),
            CoreQualifiers.schedulersProvider.resolve(),
            OrderInjectors.ANALYTICS.resolve()
        )
    }

    // A factory: every resolve creates a new relay, so the map and dialog fragments each get their
    // own instance.
    factory<OrderInfoRelay>(OrderInjectors.ORDER_SCREEN_REPOSITORY) {
        OrderInfoRelay()
    }

    val analytics = OrderInjectors.ANALYTICS
    // Single: one analytics instance serves every presenter that resolves it.
    val analyticsDefinition = single<OrderScreenAnalytics>(analytics) {
        OrderScreenAnalytics()
    }
    // The qualifier's type is also bound when it is an interface
    if (analytics.kClass.java.isInterface) {
        analyticsDefinition.bind(analytics.kClass)
    }
}

fun get1Module() = module
