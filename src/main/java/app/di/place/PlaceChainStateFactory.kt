/*
 * Creates a new PlaceIdRelay on each call, ignoring scope and parameters; the factory keeps no
 * state, so any sharing of one relay comes from outside it.
 */
package app.di.place

import app.place.chain.PlaceIdRelay
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [PlaceIdRelay]. Только для внутреннего использования в модуле.
 */
internal class PlaceChainStateFactory : (Scope, ParametersHolder) -> PlaceIdRelay {

    override fun invoke(scope: Scope, params: ParametersHolder): PlaceIdRelay {
        return PlaceIdRelay()
    }

    companion object {
        val instance = PlaceChainStateFactory()
    }

}
