package app.di.place

import app.order.basket.PlaceAddressMapper
import definition.Definition
import parameters.ParametersHolder
import scope.Scope

/**
 * Supplies a PlaceAddressMapper that needs no dependencies.
 */
object DefaultInstanceFactory :
    Definition<Scope, ParametersHolder, PlaceAddressMapper> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PlaceAddressMapper {
        // Scope and parameters are unused; each call returns a new instance.
        return PlaceAddressMapper()
    }
}
