package app.di.place

import app.di5.AppDependencies
import app.di5.resolve
import app.di.shared.SharedDependencies
import com.talvovan.app.screens.place.shop.ShopPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Фабрика создания [ShopPresenter]. Только для внутреннего использования в модуле.
 */
internal class ShopPresenterFactory : (Scope, ParametersHolder) -> ShopPresenter {

    /**
     * Callers pass the shop uuid first and the place repository second. Everything else comes from
     * the app and place modules, so swapping the two positional values fails at the cast.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ShopPresenter {
        return ShopPresenter(
            shopUuid = params.component1(),
            placeRepository = params.component2(),
            talvovanRepository = AppDependencies.apiRepository.resolve(),
            basketRepository = AppDependencies.basketRepository.resolve(),
            promoRepository = AppDependencies.pendingPromoCodeRepository.resolve(),
            mapsRouteHelper = SharedDependencies.routeMapSelectorDelegate.resolve(),
            placeShopMapper = PlaceModule.shopMapper.resolve(),
            schedulersProvider = AppDependencies.schedulersProvider.resolve(),
            placeScreenAnalytics = PlaceModule.PlaceSubModule.placeScreenAnalytics.resolve(),
            appResources = AppDependencies.appResources.resolve()
        )
    }

    companion object {
        /**
         * Stateless, so one instance is shared by every definition using it.
         */
        val instance = ShopPresenterFactory()
    }

}
