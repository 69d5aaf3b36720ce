/*
 * A Koin definition function that returns a new PlaceAddressMapper on each call and ignores its
 * scope and parameters.
 */
package app.di.place

import app.order.basket.PlaceAddressMapper
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DefaultInstanceFactory :
    Function2<Scope, ParametersHolder, PlaceAddressMapper> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PlaceAddressMapper {
        return PlaceAddressMapper()
    }
}
