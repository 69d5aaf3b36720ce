package app.di.place

import app.di5.resolve
import app.places.PlaceListDecorator
import com.talvovan.app.screens.place.pridelin.PridelinFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [PridelinFragment]. Только для внутреннего использования в модуле.
 */
internal class PridelinFragmentFactory : (Scope, ParametersHolder) -> PridelinFragment {

    override fun invoke(scope: Scope, props: ParametersHolder): PridelinFragment {
        // The holder is ignored. The fragment's only dependency is the place list decorator.
        return PridelinFragment(
            placeListItemMapperDelegate = PlaceListDecorator()
        )
    }

    companion object {
        val instance = PridelinFragmentFactory()
    }

}
