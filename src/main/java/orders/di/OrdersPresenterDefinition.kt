/*
 * Builds an OrdersPresenter from app-wide dependencies and the orders handles, passing them
 * positionally in the constructor's parameter order.
 */
package orders.di

import com.talvovan.app.screens.orders.OrdersPresenter
import app.di5.AppDependencies
import di.AppInjections
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.di3.AppDependencies as ScreenResultsDependencies

object OrdersPresenterDefinition : (Scope, ParametersHolder) -> OrdersPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): OrdersPresenter {
        // The rate-order stream comes from the screen results buffer, imported under an alias to
        // keep it apart from the other AppDependencies; it is requested again for each new
        // presenter.
        val ratedRelay = ScreenResultsDependencies.SCREEN_RESULTS_BUFFER.resolve().observeRateOrder()
        // The mapper, poller and analytics resolve through the handles registered in the orders
        // module, so that module must be loaded first.
        return OrdersPresenter(
            AppDependencies.apiRepository.resolve(),
            OrdersDependencies.ORDERS_DATA_MAPPER.resolve(),
            OrdersDependencies.ORDERS_POLLER.resolve(),
            ratedRelay,
            AppInjections.routerProvider.resolve(),
            AppDependencies.schedulersProvider.resolve(),
            OrdersDependencies.ANALYTICS.resolve(),
            AppDependencies.appResources.resolve()
        )
    }
}
