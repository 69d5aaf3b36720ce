/*
 * Builds a CategoryDishesLoader from the api repository, schedulers and two PlaceModule
 * definitions, the restaurant basket delegate and dish mapper, which the product search presenter
 * factory also resolves. The parameter holder is unused, so every loader is built alike.
 */
package app.di.place

import app.category.CategoryDishesLoader
import app.di5.AppDependencies
import app.di5.resolve
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [CategoryDishesLoader]. Только для внутреннего использования в модуле.
 */
internal class PlaceSearchSourceFactory : (Scope, ParametersHolder) -> CategoryDishesLoader {

    override fun invoke(scope: Scope, params: ParametersHolder): CategoryDishesLoader {
        return CategoryDishesLoader(
            apiRepository = AppDependencies.apiRepository.resolve(),
            basketDelegate = PlaceModule.RESTAURANT_BASKET_DELEGATE.resolve(),
            dishMapper = PlaceModule.DISH_MAPPER.resolve(),
            schedulers = AppDependencies.schedulersProvider.resolve()
        )
    }

    companion object {
        val instance = PlaceSearchSourceFactory()
    }

}
