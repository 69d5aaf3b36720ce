package app.di.delivery

import app.checkout.delivery.CheckoutDeliveryInteractor
import app.checkout.delivery.DeliveryViewStateMapper
import app.di3.AnalyticsDependencies
import app.di3.PresenterDependencies
import app.di5.AppDependencies as CoreInjections
import com.talvovan.app.screens.deliveryaddress.DeliveryAddressPresenter
import com.talvovan.app.screens.deliveryoptions.DeliveryOptionsPresenter
import di.AppInjections
import org.koin.dsl.module
import app.di3.AppDependencies as ScreenInjections

/**
 * The delivery address and delivery options screens. The session and the estimate texts are taken
 * from the basket scope when it is open.
 */
val deliveryModule = module {
    factory(BasketInjections.DELIVERY_ADDRESS_OPTIONS_INTERACTOR) {
        CheckoutDeliveryInteractor(
            CoreInjections.basketRepository.get(),
            CoreInjections.checkoutRepository.get(),
            CoreInjections.userAddressRepository.get(),
            CoreInjections.apiRepository.get()
        )
    }
    factory(BasketInjections.DELIVERY_ADDRESS_OPTIONS_MAPPER) {
        val scope = BasketInjections.BasketScopeInjection.BASKET_SCOPE.findScope()
        DeliveryViewStateMapper(
            CoreInjections.localRepository.get(),
            CoreInjections.deliveryFormatter.get(),
            CoreInjections.moneyFormatter.get(),
            CoreInjections.appResources.get(),
            BasketInjections.BASKET_VIEW_STATE_MAPPER.get(scope),
            BasketInjections.BASKET_SESSION_INTERACTOR.get(scope)
        )
    }
    factory(BasketInjections.DELIVERY_ADDRESS_OPTIONS_PRESENTER) { (tag: String) ->
        val scope = BasketInjections.BasketScopeInjection.BASKET_SCOPE.findScope()
        DeliveryOptionsPresenter(
            tag,
            BasketInjections.DELIVERY_ADDRESS_OPTIONS_INTERACTOR.get(),
            ScreenInjections.SCREEN_RESULTS_BUFFER.get(),
            BasketInjections.BASKET_SESSION_INTERACTOR.get(scope),
            AppInjections.ROUTER.get(),
            CoreInjections.appResources.get(),
            AnalyticsDependencies.BASKET_ANALYTICS_SENDER.get(),
            CoreInjections.schedulersProvider.get(),
            BasketInjections.DELIVERY_ADDRESS_OPTIONS_MAPPER.get(),
            BasketInjections.BASKET_VIEW_STATE_MAPPER.get(scope),
            CoreInjections.userAddressRepository.get()
        )
    }
    factory(PresenterDependencies.DELIVERY_ADDRESS_PRESENTER) { (tag: String, addressId: String?, saveAddress: Boolean, placeId: String?) ->
        DeliveryAddressPresenter(
            tag,
            addressId,
            saveAddress,
            placeId,
            CoreInjections.apiRepository.get(),
            CoreInjections.userAddressRepository.get(),
            CoreInjections.basketRepository.get(),
            CoreInjections.checkoutRepository.get(),
            ScreenInjections.SCREEN_RESULTS_BUFFER.get(),
            AppInjections.ROUTER.get(),
            CoreInjections.appResources.get(),
            AnalyticsDependencies.BASKET_ANALYTICS_SENDER.get(),
            CoreInjections.schedulersProvider.get(),
            CoreInjections.deliveryFormatter.get(),
            ScreenInjections.DISTANCE_WARNING_HELPER.get()
        )
    }
}
