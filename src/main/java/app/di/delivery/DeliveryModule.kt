/*
 * Koin module for the delivery and takeaway screens that edit a basket. Every entry is a factory,
 * so each get builds new interactors, mappers and presenters. Presenters receive their tag and
 * other per-screen values as Koin parameters from the caller, in the order their lambdas
 * destructure them. Most of them look up the basket scope when built and take its
 * BasketSessionInteractor, so their edits go to the same session the basket uses; the address and
 * custom-change presenters take no session.
 */
package app.di.delivery

import app.checkout.delivery.CheckoutDeliveryInteractor
import app.delivery2.PromocodeStatus
import app.checkout.delivery.DeliveryViewStateMapper
import app.di3.AnalyticsDependencies
import app.di3.PresenterDependencies
import app.di5.AppDependencies as CoreInjections
import app.order.delivery.CheckoutUseCase
import app.timeslots.DeliveryOptionsInteractor
import com.talvovan.app.screens.deliveryPromocode.enter.DeliveryEnterPromocodePresenter
import com.talvovan.app.screens.deliveryPromocode.exists.DeliveryPromocodeExistsPresenter
import com.talvovan.app.screens.deliveryaddress.DeliveryAddressPresenter
import com.talvovan.app.screens.deliverychange.DeliveryChangePresenter
import com.talvovan.app.screens.deliverycomment.DeliveryCommentPresenter
import com.talvovan.app.screens.deliverycustomchange.DeliveryCustomChangePresenter
import com.talvovan.app.screens.deliveryoptions.DeliveryOptionsPresenter
import com.talvovan.app.screens.deliveryperson.DeliveryPersonPresenter
import com.talvovan.app.screens.deliverytimeoptions.DeliveryTimeOptionsPresenter
import com.talvovan.app.screens.takeawayoptions.TakeawayOptionsPresenter
import di.AppInjections
import java.math.BigDecimal
import org.koin.dsl.module
import ru.pridanor.core.data.model.etc.user.Socials
import app.di3.AppDependencies as ScreenInjections

/**
 * The delivery address, delivery and takeaway options screens and the basket's delivery dialogs. The session
 * and the estimate texts are taken from the basket scope when it is open.
 */
val deliveryModule = module {
    // Interactor for the delivery options screen, built from the basket, checkout, address and API
    // repositories; unlike the mapper below it needs nothing from the basket scope.
    factory(BasketInjections.DELIVERY_ADDRESS_OPTIONS_INTERACTOR) {
        CheckoutDeliveryInteractor(
            CoreInjections.basketRepository.get(),
            CoreInjections.checkoutRepository.get(),
            CoreInjections.userAddressRepository.get(),
            CoreInjections.apiRepository.get()
        )
    }
    factory(BasketInjections.DELIVERY_ADDRESS_OPTIONS_MAPPER) {
        // The basket scope is found anew on each build, and both the basket view-state mapper and
        // the session interactor are resolved through it.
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
    // Finds the basket scope once and uses it for both scoped lookups, so this presenter's session
    // and view-state mapper come from the same scope; the options mapper is built by its own
    // factory, which finds the scope again.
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
    // Four positional parameters destructured in this order: tag, addressId, saveAddress, placeId;
    // callers must pass them in exactly that order. This presenter takes no basket session.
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
    // Takeaway options use CheckoutUseCase, built from the basket, checkout and address
    // repositories only.
    factory(BasketInjections.TAKEAWAY_OPTIONS_INTERACTOR) {
        CheckoutUseCase(
            CoreInjections.basketRepository.get(),
            CoreInjections.checkoutRepository.get(),
            CoreInjections.userAddressRepository.get()
        )
    }
    // Finds the basket scope inline only for the session interactor; every other argument is
    // resolved without a scope.
    factory(PresenterDependencies.TAKEAWAY_OPTIONS_PRESENTER) { (tag: String) ->
        TakeawayOptionsPresenter(
            tag,
            BasketInjections.TAKEAWAY_OPTIONS_INTERACTOR.get(),
            ScreenInjections.SCREEN_RESULTS_BUFFER.get(),
            BasketInjections.BASKET_SESSION_INTERACTOR.get(BasketInjections.BasketScopeInjection.BASKET_SCOPE.findScope()),
            ScreenInjections.ROUTE_MAP_SELECTOR_DELEGATE.get(),
            AppInjections.ROUTER.get(),
            CoreInjections.appResources.get(),
            AnalyticsDependencies.BASKET_ANALYTICS_SENDER.get(),
            CoreInjections.schedulersProvider.get()
        )
    }
    // Interactor for delivery time slots, needing only the basket and checkout repositories.
    factory(BasketInjections.DELIVERY_TIME_OPTIONS_INTERACTOR) {
        DeliveryOptionsInteractor(CoreInjections.basketRepository.get(), CoreInjections.checkoutRepository.get())
    }
    // Unlike its siblings, this presenter does not receive the tag; the tag only selects the
    // delivery options read from the shared screen results buffer, so the presenter gets whatever
    // the buffer holds for that tag when it is built.
    factory(BasketInjections.DELIVERY_TIME_OPTIONS_PRESENTER) { (tag: String) ->
        DeliveryTimeOptionsPresenter(
            BasketInjections.DELIVERY_TIME_OPTIONS_INTERACTOR.get(),
            ScreenInjections.SCREEN_RESULTS_BUFFER.get().getDeliveryOptions(tag),
            BasketInjections.BASKET_SESSION_INTERACTOR.get(BasketInjections.BasketScopeInjection.BASKET_SCOPE.findScope()),
            AppInjections.ROUTER.get(),
            AnalyticsDependencies.BASKET_ANALYTICS_SENDER.get(),
            CoreInjections.schedulersProvider.get(),
            CoreInjections.appResources.get()
        )
    }
    // The comment screen shares the basket session and takes the screen results buffer, the router
    // and the analytics sender.
    factory(PresenterDependencies.DELIVERY_COMMENT_PRESENTER) { (tag: String) ->
        DeliveryCommentPresenter(
            tag,
            ScreenInjections.SCREEN_RESULTS_BUFFER.get(),
            BasketInjections.BASKET_SESSION_INTERACTOR.get(BasketInjections.BasketScopeInjection.BASKET_SCOPE.findScope()),
            AppInjections.ROUTER.get(),
            AnalyticsDependencies.BASKET_ANALYTICS_SENDER.get()
        )
    }
    // Same dependencies as the comment presenter, plus the phone formatter.
    factory(PresenterDependencies.DELIVERY_PERSON_PRESENTER) { (tag: String) ->
        DeliveryPersonPresenter(
            tag,
            ScreenInjections.SCREEN_RESULTS_BUFFER.get(),
            BasketInjections.BASKET_SESSION_INTERACTOR.get(BasketInjections.BasketScopeInjection.BASKET_SCOPE.findScope()),
            AppInjections.ROUTER.get(),
            AnalyticsDependencies.BASKET_ANALYTICS_SENDER.get(),
            CoreInjections.phoneFormatter.get()
        )
    }
    // Parameters in order: tag, the amount and the banknote list; amounts are formatted with the
    // money formatter and the local repository is also passed in.
    factory(PresenterDependencies.DELIVERY_CHANGE_PRESENTER) { (tag: String, amount: BigDecimal, banknotes: List<BigDecimal>) ->
        DeliveryChangePresenter(
            tag,
            amount,
            banknotes,
            ScreenInjections.SCREEN_RESULTS_BUFFER.get(),
            BasketInjections.BASKET_SESSION_INTERACTOR.get(BasketInjections.BasketScopeInjection.BASKET_SCOPE.findScope()),
            AppInjections.ROUTER.get(),
            CoreInjections.localRepository.get(),
            CoreInjections.appResources.get(),
            CoreInjections.moneyFormatter.get(),
            AnalyticsDependencies.BASKET_ANALYTICS_SENDER.get()
        )
    }
    // Parameters in order: tag, an optional initial amount and a minimum amount; this presenter
    // takes neither a basket session nor a money formatter.
    factory(PresenterDependencies.DELIVERY_CUSTOM_CHANGE_PRESENTER) { (tag: String, initialAmount: BigDecimal?, minAmount: BigDecimal) ->
        DeliveryCustomChangePresenter(
            tag,
            initialAmount,
            minAmount,
            ScreenInjections.SCREEN_RESULTS_BUFFER.get(),
            AppInjections.ROUTER.get(),
            AnalyticsDependencies.BASKET_ANALYTICS_SENDER.get(),
            CoreInjections.schedulersProvider.get()
        )
    }
    // Socials may be null; the presenter gets both the checkout repository and the pending promo
    // code repository along with the basket session.
    factory(PresenterDependencies.DELIVERY_PROMOCODE_ENTER_PRESENTER) { (tag: String, socials: Socials?) ->
        DeliveryEnterPromocodePresenter(
            tag,
            socials,
            CoreInjections.checkoutRepository.get(),
            BasketInjections.BASKET_SESSION_INTERACTOR.get(BasketInjections.BasketScopeInjection.BASKET_SCOPE.findScope()),
            CoreInjections.schedulersProvider.get(),
            AppInjections.ROUTER.get(),
            AnalyticsDependencies.BASKET_ANALYTICS_SENDER.get(),
            CoreInjections.pendingPromoCodeRepository.get(),
            CoreInjections.appResources.get()
        )
    }
    // Takes the tag and a PromocodeStatus; like the enter presenter it gets the pending promo code
    // repository and the basket session, but not the checkout repository.
    factory(PresenterDependencies.DELIVERY_PROMOCODE_EXISTS_PRESENTER) { (tag: String, promoData: PromocodeStatus) ->
        DeliveryPromocodeExistsPresenter(
            tag,
            promoData,
            BasketInjections.BASKET_SESSION_INTERACTOR.get(BasketInjections.BasketScopeInjection.BASKET_SCOPE.findScope()),
            ScreenInjections.SCREEN_RESULTS_BUFFER.get(),
            CoreInjections.appResources.get(),
            AppInjections.ROUTER.get(),
            AnalyticsDependencies.BASKET_ANALYTICS_SENDER.get(),
            CoreInjections.pendingPromoCodeRepository.get()
        )
    }
}
