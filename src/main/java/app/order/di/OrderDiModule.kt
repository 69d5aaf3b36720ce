/*
 * Koin module that wires the order screens. Fragments get their constructor arguments through the
 * qualifier objects. Presenters, the relay, the mapper and the delegates are factories, so each
 * resolve builds a new one. The marker bitmaps and the screen analytics are singles, shared across
 * resolves. Both presenters take the OrderInfoRelay as a runtime parameter, because each resolve
 * of ORDER_SCREEN_REPOSITORY creates a fresh relay. Which item mapper gets built depends on the
 * configurator when it is resolved.
 */
package app.order.di

import app.analytics.order.OrderScreenAnalytics
import app.basket.repeat.OrderRepeater
import app.checkout2.SendTipDelegate
import app.di3.AppDependencies as CommonQualifiers
import di3.ConfiguratorHolder
import di.AppInjections as RouterQualifiers
import app.order.dialog.OrderDialogFragment
import app.order.state.OrderInfoRelay
import order.view.OrderItemsBuilder
import order.view.OrderItemsWithoutFooter
import orders.di.OrdersDependencies
import app.di6.FeatureFlagInjections as RuntimeQualifiers
import com.talvovan.app.screens.order.info.OrderInfoFragment
import com.talvovan.app.screens.order.info.OrderInfoPresenter
import com.talvovan.app.screens.order.map.OrderMapFragment
import com.talvovan.app.screens.order.map.OrderMapPresenter
import org.koin.androidx.fragment.dsl.fragment
import org.koin.dsl.bind
import org.koin.dsl.module
import app.tooltip.DrawableBitmapProvider
import app.tooltip.LayoutBitmapProvider
import com.talvovan.client.R
import mapservices.MapServiceLocator
import app.di5.AppDependencies as CoreQualifiers

private val module = module {

    fragment<OrderInfoFragment> {
        OrderInfoFragment()
    }

    // Receives a new OrderInfoRelay from the factory below, plus the single that holds the marker
    // bitmaps.
    fragment<OrderMapFragment> {
        OrderMapFragment(
            MapServiceLocator.MAP_FACADE_DELEGATE.resolve(),
            OrderInjectors.ORDER_SCREEN_REPOSITORY.resolve(),
            OrderInjectors.DEPS.resolve()
        )
    }

    // Its relay is resolved separately, so it is a different instance from the one
    // OrderMapFragment receives.
    fragment<OrderDialogFragment> {
        OrderDialogFragment(
            OrderInjectors.ORDER_SCREEN_REPOSITORY.resolve(),
            RouterQualifiers.routerProvider.resolve()
        )
    }

    // Callers must pass the order number first and the relay second, since Koin destructures the
    // parameters by position. The rate-order observable and the other collaborators are looked up
    // each time a presenter is created.
    factory<OrderInfoPresenter>(OrderInjectors.PRESENTER) { (orderNumber: String, orderInfoRelay: OrderInfoRelay) ->
        val rateOrderResultObservable = CommonQualifiers.SCREEN_RESULTS_BUFFER.resolve().observeRateOrder()

        OrderInfoPresenter(
            orderId = orderNumber,
            orderScreenRepository = orderInfoRelay,
            apiRepository = CoreQualifiers.apiRepository.resolve(),
            orderPoller = OrdersDependencies.ORDERS_POLLER.resolve(),
            sendTipDelegate = CommonQualifiers.SEND_TIP_DELEGATE.resolve(),
            repeatOrderDelegate = OrderInjectors.REPEAT_ORDER_DELEGATE.resolve(),
            routeMapSelectorDelegate = CommonQualifiers.ROUTE_MAP_SELECTOR_DELEGATE.resolve(),
            dataMapper = OrderInjectors.ORDER_DATA_MAPPER.resolve(),
            phoneFormatter = CoreQualifiers.phoneFormatter.resolve(),
            rateListener = rateOrderResultObservable,
            navigator = RouterQualifiers.routerProvider.resolve(),
            schedulers = CoreQualifiers.schedulersProvider.resolve(),
            analytics = OrderInjectors.ANALYTICS.resolve(),
            configurator = ConfiguratorHolder.configurator.resolve(),
            appResources = CoreQualifiers.appResources.resolve(),
            runtimeBehavior = RuntimeQualifiers.runtimeBehavior.resolve()
        )
    }

    val orderDataMapper = OrderInjectors.ORDER_DATA_MAPPER
    val orderDataMapperDefinition = factory<OrderItemsBuilder>(orderDataMapper) {
        val configurator = ConfiguratorHolder.configurator.resolve()
        // Because this is a factory, the check runs on each resolve: isValid true yields
        // OrderItemsWithoutFooter, and false yields OrderItemsBuilder, both built from
        // appResources.
        if (configurator.isValid) {
            OrderItemsWithoutFooter(CoreQualifiers.appResources.resolve())
        } else {
            OrderItemsBuilder(CoreQualifiers.appResources.resolve())
        }
    }
    // The qualifier's type is also bound when it is an interface
    if (orderDataMapper.clazz.java.isInterface) {
        // Binding lets a lookup by that type alone, without the qualifier, reach this definition;
        // the isInterface check runs only once, when the module is built.
        orderDataMapperDefinition.bind(orderDataMapper.clazz)
    }

    factory<OrderRepeater>(OrderInjectors.REPEAT_ORDER_DELEGATE) {
        OrderRepeater(
            CoreQualifiers.apiRepository.resolve(),
            CoreQualifiers.basketRepository.resolve(),
            RouterQualifiers.routerProvider.resolve(),
            CoreQualifiers.schedulersProvider.resolve()
        )
    }

    // Takes the relay as its only parameter, so it works on the caller's instance rather than on a
    // new one from ORDER_SCREEN_REPOSITORY.
    factory<OrderMapPresenter>(OrderInjectors.MAP_PRESENTER) { (repository: OrderInfoRelay) ->
        OrderMapPresenter(
            repository,
            RouterQualifiers.routerProvider.resolve(),
            CoreQualifiers.schedulersProvider.resolve(),
            OrderInjectors.ANALYTICS.resolve()
        )
    }

    // A factory, not a single: each resolve returns a new relay, so screens share one only by
    // passing it along.
    factory<OrderInfoRelay>(OrderInjectors.ORDER_SCREEN_REPOSITORY) {
        OrderInfoRelay()
    }

    // A factory: each screen gets its own delegate and disposes it with its presenter.
    factory<SendTipDelegate>(CommonQualifiers.SEND_TIP_DELEGATE) {
        SendTipDelegate(
            CoreQualifiers.apiRepository.resolve(),
            CoreQualifiers.GPAY_REPOSITORY.resolve(),
            CommonQualifiers.SAMSUNG_PAY_DELEGATE.resolve(),
            RouterQualifiers.routerProvider.resolve(),
            CommonQualifiers.SCREEN_RESULTS_BUFFER.resolve(),
            CoreQualifiers.appResources.resolve(),
            RuntimeQualifiers.runtimeBehavior.resolve()
        )
    }

    // Marker pictures of the order map: the place shows its name, the other points the map pin.
    single<OrderDependencies>(OrderInjectors.DEPS) {
        // Created once with the single, so getMapRepository returns placeName and the other four
        // getters all return this same pin instance.
        val pin = DrawableBitmapProvider(R.drawable.ic_place_map)
        val placeName = LayoutBitmapProvider(R.layout.view_map_tooltip)
        object : OrderDependencies {
            override fun getOrderRepository() = pin
            override fun getMapRepository() = placeName
            override fun getAnalytics() = pin
            override fun getPresenterDeps() = pin
            override fun getLogger() = pin
        }
    }

    val analytics = OrderInjectors.ANALYTICS
    // A single, so both presenters receive the same OrderScreenAnalytics instance.
    val analyticsDefinition = single<OrderScreenAnalytics>(analytics) {
        OrderScreenAnalytics()
    }
    // The qualifier's type is also bound when it is an interface
    if (analytics.clazz.java.isInterface) {
        analyticsDefinition.bind(analytics.clazz)
    }
}

/**
 * Returns the same module value on every call.
 */
fun get1Module() = module
