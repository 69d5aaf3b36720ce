/*
 * Implements Koin's definition signature to build a PlaceStateMapper, taking all five of its
 * mappers from resolve() on PlaceModule entries instead of from the given scope or parameters.
 */
package app.di.place

import app.order.basket.PlaceStateMapper
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ControllerProviderFactory :
    Function2<Scope, ParametersHolder, PlaceStateMapper> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PlaceStateMapper {
        // The local alias only shortens the five lookups below.
        val module = PlaceModule
        // Arguments are named, so their order need not match the constructor's.
        return PlaceStateMapper(
            closedMapper = module.CLOSED_MAPPER.resolve(),
            deliveryMapper = module.DELIVERY_MAPPER.resolve(),
            bannersMapper = module.BANNERS_MAPPER.resolve(),
            searchMapper = module.SEARCH_MAPPER.resolve(),
            dishMapper = module.DISH_MAPPER.resolve(),
        )
    }
}
