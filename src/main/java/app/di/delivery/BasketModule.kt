/*
 * Koin module wiring the multi-place basket. The interactor, mappers, faraway check and presenter
 * are factories, built anew on each get, while the state cache is one shared single. The session
 * interactor is declared only in the basket scope, so the screens that resolve it from that scope
 * share one session.
 */
package app.di.delivery

import app.basket.model.BasketSessionInteractor
import app.basket.model.BasketStateRegistry
import app.basket.model.CheckoutInteractor
import app.basket.presenter.BasketPresenterFactory
import app.checkout2.FarawayAddressChecker
import app.di3.AnalyticsDependencies
import app.di3.PresenterDependencies
import app.di5.AppDependencies as CoreInjections
import com.talvovan.app.screens.basket.BasketRedesignPresenter
import di.AppInjections
import org.koin.dsl.module
import pay.di.PayInjection
import services.ServiceLocator
import app.di3.AppDependencies as ScreenInjections

/**
 * The multi-place basket: its interactor, view-state mapper, state cache and faraway-address check,
 * the basket scope holding the session shared with the delivery screens, and the basket presenter.
 */
val basketModule = module {
    factory(BasketInjections.BASKET_INTERACTOR) {
        CheckoutInteractor(
            CoreInjections.basketRepository.get(),
            CoreInjections.userAddressRepository.get(),
            CoreInjections.apiRepository.get(),
            CoreInjections.checkoutRepository.get(),
            CoreInjections.paymentTypeFilter.get(),
            CoreInjections.schedulersProvider.get(),
            CoreInjections.pendingPromoCodeRepository.get()
        )
    }
    factory(BasketInjections.BASKET_VIEW_STATE_MAPPER) {
        BasketPresenterFactory(
            CoreInjections.localRepository.get(),
            CoreInjections.moneyFormatter.get(),
            CoreInjections.appResources.get()
        )
    }
    // One BasketStateRegistry per container, so basket state outlives the presenters that the
    // factories here build and rebuild.
    single(BasketInjections.BASKET_STATE_CACHE) { BasketStateRegistry() }
    // Built anew per request; the location provider comes from whichever mobile service is
    // selected at that moment.
    factory(ScreenInjections.CHECK_FARAWAY_DISTANCE_DELEGATE) {
        FarawayAddressChecker(
            ScreenInjections.DISTANCE_WARNING_HELPER.get(),
            ServiceLocator.SELECTED_MOBILE_SERVICE.get().locationProvider,
            AppInjections.ROUTER.get(),
            ScreenInjections.SCREEN_RESULTS_BUFFER.get()
        )
    }
    // BasketSessionInteractor is declared only inside the basket scope; the delivery module looks
    // it up through that scope with findScope.
    BasketInjections.BasketScopeInjection.BASKET_SCOPE.declare(this) {
        scoped(BasketInjections.BASKET_SESSION_INTERACTOR) { BasketSessionInteractor() }
    }
    // The tag comes from the caller's parameters and may be null; unlike the delivery screens,
    // this presenter does not take the basket session interactor.
    factory(PresenterDependencies.BASKET_REDESIGN_PRESENTER) { (tag: String?) ->
        BasketRedesignPresenter(
            tag,
            AnalyticsDependencies.BASKET_ANALYTICS_SENDER.get(),
            CoreInjections.appResources.get(),
            AppInjections.ROUTER.get(),
            CoreInjections.AuthDependencies.AUTH_STATE_REPOSITORY.get(),
            ScreenInjections.SCREEN_RESULTS_BUFFER.get(),
            CoreInjections.schedulersProvider.get(),
            ScreenInjections.CHECK_FARAWAY_DISTANCE_DELEGATE.get(),
            ScreenInjections.ROUTE_MAP_SELECTOR_DELEGATE.get(),
            BasketInjections.BASKET_VIEW_STATE_MAPPER.get(),
            BasketInjections.BASKET_INTERACTOR.get(),
            ScreenInjections.PAYMENT_DELEGATE.get(),
            CoreInjections.appEventsConsumer.get(),
            BasketInjections.BASKET_STATE_CACHE.get(),
            CoreInjections.localRepository.get(),
            PayInjection.PAYMENT_CONFIGURATION_FACTORY.get(),
            CoreInjections.pendingPromoCodeRepository.get()
        )
    }
}
