/*
 * Builds a PlaceProductSearchPresenter. Three positional Koin parameters supply, in order, the
 * place id, the search hint and the place repository, each read as the type the constructor
 * expects, so callers must keep that order. The rest, including the basket delegate and dish
 * mapper also resolved for CategoryDishesLoader and the SEARCH analytics, come from dependency
 * holders.
 */
package app.di.place

import app.di5.AppDependencies
import app.di5.resolve
import com.talvovan.app.screens.place.search.PlaceProductSearchPresenter
import di.AppInjections
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [PlaceProductSearchPresenter]. Только для внутреннего использования в модуле.
 */
internal class PlaceProductSearchPresenterFactory :
    (Scope, ParametersHolder) -> PlaceProductSearchPresenter {

    override fun invoke(scope: Scope, params: ParametersHolder): PlaceProductSearchPresenter {
        return PlaceProductSearchPresenter(
            placeId = params.component1(),
            hint = params.component2(),
            placeRepository = params.component3(),
            apiRepository = AppDependencies.apiRepository.resolve(),
            basketDelegate = PlaceModule.RESTAURANT_BASKET_DELEGATE.resolve(),
            dishMapper = PlaceModule.DISH_MAPPER.resolve(),
            schedulers = AppDependencies.schedulersProvider.resolve(),
            analytics = PlaceModule.PlaceSubModule.SEARCH.resolve(),
            navigator = AppInjections.routerProvider.resolve(),
            appResources = AppDependencies.appResources.resolve()
        )
    }

    companion object {
        val instance = PlaceProductSearchPresenterFactory()
    }

}
