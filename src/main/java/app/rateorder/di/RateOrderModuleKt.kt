package app.rateorder.di

import com.talvovan.app.screens.rateorder.RateOrderPresenter
import inputs.InputDependencies
import app.order.rate.OrderNumberRateMapper
import app.order.rate.OrderRateMapper
import orderscreen.AnalyticsDependencies
import app.di3.OrderScreenDependencies
import org.koin.dsl.bind
import org.koin.dsl.module
import di.AppInjections as NavigationDependencies
import app.di5.AppDependencies

internal val rateOrderModule = module {
    with(RateOrderQualifiers) {
        // Each injection must pass orderId, which may be null, and gets a new presenter with its
        // own VIEW_MAPPER instance.
        val presenterDefinition = factory(PRESENTER) { (orderId: String?) ->
            val rateOrderEvents = OrderScreenDependencies.screenResults()
                .observeRateOrder()
            RateOrderPresenter(
                orderId,
                OrderScreenDependencies.sendTipDelegate(),
                AppDependencies.apiRepository(),
                AnalyticsDependencies.rateOrderAnalytics(),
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
            // The check runs each time a mapper is created, so the choice follows the input field
            // at that moment. OrderNumberRateMapper is picked only while the field is valid.
            if (InputDependencies.inputField().isValid()) {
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
