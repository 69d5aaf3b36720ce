/*
 * Picks which order item mapper the orders module's factory hands out, based on the configurator's
 * isValid flag, building either one with the app resources.
 */
package orders.di

import di3.ConfiguratorHolder
import app.di5.AppDependencies
import app.orders.mapper.OrderItemsMapper
import app.orders.mapper.PlaceholderOrderMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrdersInteractorDefinition : (Scope, ParametersHolder) -> OrderItemsMapper {
    override fun invoke(scope: Scope, params: ParametersHolder): OrderItemsMapper {
        // Read on every resolve because the mapper is registered as a factory, so a later flag
        // change affects new mappers; true yields PlaceholderOrderMapper.
        val usePlaceholder = ConfiguratorHolder.getConfigurator().resolve().isValid
        return if (usePlaceholder) PlaceholderOrderMapper(
            AppDependencies.appResources.resolve()
        ) else OrderItemsMapper(
            AppDependencies.appResources.resolve()
        )
    }
}
