/*
 * Builds a TextPresenter whose only caller-supplied input is the place repository in the first
 * parameter; unlike ShopPresenterFactory, no place id is passed. Delivery and banners mappers come
 * from PlaceModule, the route map selector delegate from the aliased UI holder, and it reuses the
 * CATEGORY analytics.
 */
package app.di.place

import app.di5.AppDependencies
import app.di5.resolve
import app.di3.AppDependencies as UiDependencies
import com.talvovan.app.screens.place.text.TextPresenter
import di.AppInjections
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [TextPresenter]. Только для внутреннего использования в модуле.
 */
internal class TextPresenterFactory : (Scope, ParametersHolder) -> TextPresenter {

    override fun invoke(scope: Scope, params: ParametersHolder): TextPresenter {
        return TextPresenter(
            placeRepository = params.component1(),
            basketRepository = AppDependencies.basketRepository.resolve(),
            apiRepository = AppDependencies.apiRepository.resolve(),
            routeMapSelectorDelegate = UiDependencies.ROUTE_MAP_SELECTOR_DELEGATE.resolve(),
            deliveryMapper = PlaceModule.DELIVERY_MAPPER.resolve(),
            navigator = AppInjections.routerProvider.resolve(),
            analytics = PlaceModule.PlaceSubModule.CATEGORY.resolve(),
            bannersMapper = PlaceModule.BANNERS_MAPPER.resolve(),
            promocodeRepository = AppDependencies.pendingPromoCodeRepository.resolve()
        )
    }

    companion object {
        val instance = TextPresenterFactory()
    }

}
