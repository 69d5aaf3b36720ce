/*
 * Koin module that registers two factory definitions under the qualifiers from
 * RateOrderQualifiers. The presenter is assembled from the global dependency holders plus the
 * orderId parameter, and it takes its mapper through VIEW_MAPPER(). Each definition is also bound
 * to its qualifier's class when that class is an interface.
 */
package app.rateorder.di

import com.talvovan.app.screens.rateorder.RateOrderPresenter
import di3.ConfiguratorHolder
import app.order.rate.OrderNumberRateMapper
import app.order.rate.OrderRateMapper
import app.di3.AppDependencies as CommonDependencies
import app.di3.OrderScreenDependencies
import org.koin.dsl.bind
import org.koin.dsl.module
import di.AppInjections as NavigationDependencies
import app.di5.AppDependencies

val RateOrderModule = module {
    with(RateOrderQualifiers) {
        // Each injection must pass orderId and gets a new presenter with its
        // own VIEW_MAPPER instance.
        val presenterDefinition = factory(PRESENTER) { (orderId: String) ->
            val rateOrderEvents = CommonDependencies.SCREEN_RESULTS_BUFFER()
                .observeRateOrder()
            RateOrderPresenter(
                orderId,
                CommonDependencies.SEND_TIP_DELEGATE(),
                AppDependencies.apiRepository(),
                OrderScreenDependencies.RATE_ORDER(),
                rateOrderEvents,
                NavigationDependencies.router(),
                AppDependencies.schedulerProvider(),
                VIEW_MAPPER(),
                AppDependencies.appResources()
            )
        }
        // если тип квалификатора — интерфейс, определение привязывается и к нему
        if (PRESENTER.clazz.java.isInterface) {
            presenterDefinition.bind(PRESENTER.clazz)
        }

        val viewMapperDefinition = factory(VIEW_MAPPER) {
            // The configurator is checked each time a mapper is created, so a change in its
            // validity affects presenters created afterwards but not ones that already exist.
            if (ConfiguratorHolder.CONFIGURATOR().isValid) {
                OrderNumberRateMapper(
                    AppDependencies.appResources()
                )
            } else {
                OrderRateMapper(
                    AppDependencies.appResources()
                )
            }
        }
        if (VIEW_MAPPER.clazz.java.isInterface) {
            viewMapperDefinition.bind(VIEW_MAPPER.clazz)
        }

    }
}
