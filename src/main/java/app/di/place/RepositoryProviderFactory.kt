/*
 * A Koin definition function that builds a PlaceScreenStateMapper from the banners mapper resolved
 * through PlaceModule.
 */
package app.di.place

import app.places.PlaceMapper
import app.places.state.PlaceScreenStateMapper
import kotlin.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object RepositoryProviderFactory :
    Function2<Scope, ParametersHolder, PlaceScreenStateMapper> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PlaceScreenStateMapper {
        // The PlaceMapper is built here on each call from PlaceModule's resolved place-info and
        // dish mappers.
        return PlaceScreenStateMapper(
            bannersMapper = PlaceModule.BANNERS_MAPPER.resolve(),
            placeListInfoMapper = PlaceMapper(PlaceModule.PLACE_INFO_MAPPER.resolve(), PlaceModule.DISH_MAPPER.resolve()),
        )
    }
}
