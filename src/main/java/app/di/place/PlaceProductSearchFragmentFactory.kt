/*
 * Supplies a PlaceProductSearchFragment through its no-argument constructor; the scope and
 * parameter holder go unused, and the companion keeps the shared factory instance.
 */
package app.di.place

import com.talvovan.app.screens.place.search.PlaceProductSearchFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [PlaceProductSearchFragment]. Только для внутреннего использования в модуле.
 */
internal class PlaceProductSearchFragmentFactory : (Scope, ParametersHolder) -> PlaceProductSearchFragment {

    override fun invoke(scope: Scope, params: ParametersHolder): PlaceProductSearchFragment {
        return PlaceProductSearchFragment()
    }

    companion object {
        val instance = PlaceProductSearchFragmentFactory()
    }

}
