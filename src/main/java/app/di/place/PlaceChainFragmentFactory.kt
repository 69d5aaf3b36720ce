/*
 * Builds a PlaceChainFragment whose only dependency is the place-chain navigator resolved from
 * PlaceModule; the parameter holder is unused, so callers pass nothing when requesting it.
 */
package app.di.place

import app.di5.resolve
import com.talvovan.app.screens.place.chain.PlaceChainFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [PlaceChainFragment]. Только для внутреннего использования в модуле.
 */
internal class PlaceChainFragmentFactory : (Scope, ParametersHolder) -> PlaceChainFragment {

    override fun invoke(scope: Scope, params: ParametersHolder): PlaceChainFragment {
        return PlaceChainFragment(PlaceModule.PLACE_CHAIN_NAVIGATOR.resolve())
    }

    companion object {
        val instance = PlaceChainFragmentFactory()
    }

}
