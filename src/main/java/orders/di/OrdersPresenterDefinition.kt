package orders.di

import com.talvovan.app.screens.orders.OrdersPresenter
import di.AppDependencies
import di.AppInjections
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import results.ScreenResultsDependencies

object OrdersPresenterDefinition : (Scope, ParametersHolder) -> OrdersPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): OrdersPresenter {
        // The rate-order relay is read from the shared screen-results buffer before the presenter
        // is built.
        val ratedRelay = ScreenResultsDependencies.getScreenResultsBuffer().resolve().observeRateOrder()
        // Argument order must match the OrdersPresenter constructor; the mapper, poller and
        // analytics come from the qualifiers registered in OrdersModuleDefinition.
        return OrdersPresenter(
            AppDependencies.getApiRepository().resolve(),
            OrdersDependencies.ORDERS_DATA_MAPPER.resolve(),
            OrdersDependencies.ORDERS_POLLER.resolve(),
            ratedRelay,
            AppInjections.getRouterProvider().resolve(),
            AppDependencies.getSchedulersProvider().resolve(),
            OrdersDependencies.ANALYTICS.resolve(),
            AppDependencies.getAppResources().resolve()
        )
    }
}
