/*
 * Builds the Koin module that registers the active-orders source, a tapbar analytics factory, the
 * bottom-nav presenter and the bottom-nav controller factory, each under a qualifier from
 * Dependencies. The presenter is a singleton built from app-wide dependencies plus the
 * active-orders source defined here. Koin runs the definition lambdas only on first resolve, so
 * declaration order does not control when objects are created.
 */
package di2

import app.analytics3.TapbarAnalytics
import app.di5.AppDependencies
import di3.ConfiguratorHolder
import navigation.bottomnav.BottomNavControllerFactory
import navigation.bottomnav.BottomNavPresenter
import navigation.bottomnav.ActiveOrdersStreamSource
import orders.di.OrdersDependencies
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

val module: Module = module {
    // single: every resolve of DEPS shares one stream source built over the orders poller from
    // OrdersDependencies.
    single(Dependencies.DEPS) { ActiveOrdersStreamSource(OrdersDependencies.ORDERS_POLLER.resolve()) }

    // factory, not single: each resolve creates a new TapbarAnalytics.
    factory(Dependencies.TAP_BAR_ANALYTICS_SENDER) {
        TapbarAnalytics()
    }

    val bottomNavEventsController = Dependencies.BOTTOM_NAV_EVENTS_CONTROLLER
    // The definition is kept in a variable so it can be bound below.
    val bottomNavEventsControllerDefinition = single(bottomNavEventsController) {
        BottomNavPresenter(
            apiRepository = AppDependencies.API_REPOSITORY.resolve(),
            basketRepository = AppDependencies.BASKET_REPOSITORY.resolve(),
            appEventsProvider = AppDependencies.APP_EVENTS_PROVIDER.resolve(),
            authorizationRepository = AppDependencies.AUTHORIZATION_REPOSITORY.resolve(),
            schedulersProvider = AppDependencies.SCHEDULERS_PROVIDER.resolve(),
            appResources = AppDependencies.APP_RESOURCES.resolve(),
            deps = Dependencies.DEPS.resolve()
        )
    }
    // Interface qualifiers are also bound by type
    if (bottomNavEventsController.type.java.isInterface) {
        bottomNavEventsControllerDefinition.bind(bottomNavEventsController.type)
    }

    val bottomNavControllerFactory = Dependencies.BOTTOM_NAV_CONTROLLER_FACTORY
    // The factory is created once and receives the configurator held by ConfiguratorHolder.
    val bottomNavControllerFactoryDefinition = single(bottomNavControllerFactory) {
        BottomNavControllerFactory(
            configurator = ConfiguratorHolder.configurator.resolve()
        )
    }
    // Same rule as for the presenter: a class-typed qualifier gets no extra type binding.
    if (bottomNavControllerFactory.type.java.isInterface) {
        bottomNavControllerFactoryDefinition.bind(bottomNavControllerFactory.type)
    }
}
