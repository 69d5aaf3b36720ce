/*
 * Builds a CategoryPresenter from two positional Koin parameters plus resolved module and app
 * dependencies. The first parameter, a CategoryPresenterArgs, also feeds PlaceAnalytics, which is
 * constructed here per call rather than resolved. The second parameter is the place repository.
 */
package app.di.place

import app.analytics8.PlaceAnalytics
import app.di5.AppDependencies
import app.di5.resolve
import com.talvovan.app.screens.place.shop.category.CategoryPresenter
import di.AppInjections
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.scope.Scope

/**
 * Фабрика создания [CategoryPresenter]. Только для внутреннего использования в модуле.
 */
internal class CategoryPresenterFactory : (Scope, ParametersHolder) -> CategoryPresenter {

    override fun invoke(scope: Scope, params: ParametersHolder): CategoryPresenter {
        // The declared type decides what component1 reads the first slot as; a missing or
        // differently typed slot fails here, before any dependency is resolved.
        val args: CategoryPresenter.CategoryPresenterArgs = params.component1()

        return CategoryPresenter(
            args = args,
            placeRepository = params.component2(),
            apiRepository = AppDependencies.apiRepository.resolve(),
            paginationDelegate = PlaceModule.CATEGORY_PAGINATION_DELEGATE.resolve(),
            basketDelegate = PlaceModule.RESTAURANT_BASKET_DELEGATE.resolve(),
            schedulers = AppDependencies.schedulersProvider.resolve(),
            analytics = PlaceAnalytics(PlaceAnalytics.KoinArgs(args.parentCategoryId, args.rootCategoryName)),
            appResources = AppDependencies.appResources.resolve(),
            navigator = AppInjections.routerProvider.resolve()
        )
    }

    companion object {
        val instance = CategoryPresenterFactory()
    }

}
