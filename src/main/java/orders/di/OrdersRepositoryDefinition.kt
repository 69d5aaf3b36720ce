/*
 * Koin definition that builds an OrderPoller over the app's API repository; the orders module
 * registers it as a single.
 */
package orders.di

import app.di5.AppDependencies
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.ui.screen.OrderPoller

object OrdersRepositoryDefinition : (Scope, ParametersHolder) -> OrderPoller {
    override fun invoke(scope: Scope, params: ParametersHolder): OrderPoller {
        return OrderPoller(
            AppDependencies.apiRepository.resolve()
        )
    }
}
