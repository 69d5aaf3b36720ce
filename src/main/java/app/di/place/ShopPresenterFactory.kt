/*
 * Builds a ShopPresenter from two positional parameters, place id first and place repository
 * second, plus resolved dependencies. Each slot is read as the type the constructor expects, so
 * swapping them fails. It shares the route map selector delegate, pending promo code repository
 * and CATEGORY analytics with TextPresenterFactory, and uses SHOP_MAPPER as infoMapper.
 */
package app.di.place

import app.di5.AppDependencies
import app.di5.resolve
import app.di3.AppDependencies as UiDependencies
import com.talvovan.app.screens.place.shop.ShopPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [ShopPresenter]. Только для внутреннего использования в модуле.
 */
internal class ShopPresenterFactory : (Scope, ParametersHolder) -> ShopPresenter {

    override fun invoke(scope: Scope, params: ParametersHolder): ShopPresenter {
        return ShopPresenter(
            placeId = params.component1(),
            placeRepository = params.component2(),
            apiRepository = AppDependencies.apiRepository.resolve(),
            basketRepository = AppDependencies.basketRepository.resolve(),
            promocodeRepository = AppDependencies.pendingPromoCodeRepository.resolve(),
            routeMapSelectorDelegate = UiDependencies.ROUTE_MAP_SELECTOR_DELEGATE.resolve(),
            infoMapper = PlaceModule.SHOP_MAPPER.resolve(),
            schedulers = AppDependencies.schedulersProvider.resolve(),
            analytics = PlaceModule.PlaceSubModule.CATEGORY.resolve(),
            appResources = AppDependencies.appResources.resolve()
        )
    }

    companion object {
        val instance = ShopPresenterFactory()
    }

}
