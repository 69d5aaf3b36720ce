package app.di.place

import app.di.presenter.PresenterInjections
import app.di5.inject
import app.places.state.PlaceScreenStateMapper
import definition.Definition
import parameters.ParametersHolder
import scope.Scope

/**
 * Supplies PlaceScreenStateMapper, mixing dependencies from PlaceModule and PresenterInjections.
 */
object RepositoryProviderFactory :
    Definition<Scope, ParametersHolder, PlaceScreenStateMapper> {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PlaceScreenStateMapper {
        // Scope and parameters are ignored; each call constructs a new mapper.
        return PlaceScreenStateMapper(
            placeBannersMapper = PlaceModule.getBannersMapper().inject(),
            placeListViewMapper = PresenterInjections.getPlaceListViewMapper().inject(),
        )
    }
}
