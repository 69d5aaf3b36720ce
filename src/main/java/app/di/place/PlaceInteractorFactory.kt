/*
 * Builds a PlaceInfoFormatter from app resources and the stories mapper in PlaceModule. Neither
 * scope nor parameters are read; all inputs come from resolve calls, and each call creates a new
 * formatter.
 */
package app.di.place

import app.di5.AppDependencies
import app.di5.resolve
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import place.PlaceInfoFormatter

/**
 * Фабрика создания [PlaceInfoFormatter]. Только для внутреннего использования в модуле.
 */
internal class PlaceInteractorFactory : (Scope, ParametersHolder) -> PlaceInfoFormatter {

    override fun invoke(scope: Scope, params: ParametersHolder): PlaceInfoFormatter {
        return PlaceInfoFormatter(
            resources = AppDependencies.appResources.resolve(),
            storiesMapper = PlaceModule.STORIES_MAPPER.resolve()
        )
    }

    companion object {
        val instance = PlaceInteractorFactory()
    }

}
