package app.di.place

import app.di5.inject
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
        // Local alias for the PlaceModule object, so every dependency below comes from it.
        val module = PlaceModule
        // Named arguments, so reordering these lines does not change which constructor parameter
        // receives which mapper.
        return PlaceStateMapper(
            placeAddressMapper = module.getClosedMapper().inject(),
            deliveryOptionsMapper = module.getDeliveryMapper().inject(),
            bannersMapper = module.getBannersMapper().inject(),
            searchMapper = module.getSearchMapper().inject(),
            dishItemMapper = module.getDishMapper().inject(),
        )
    }
}
