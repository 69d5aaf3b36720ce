/*
 * Declares injection keys for the basket and delivery-option screens as read-only delegated
 * properties, each built from a class reference passed to NamedInjectDelegate, plus one scope key
 * built with ScopedInjectDelegate. Every read of a property goes through its delegate's getValue,
 * so what each key holds is decided by those delegate classes.
 */
package app.di.delivery

import app.basket.model.BasketSessionInteractor
import app.basket.model.BasketStateRegistry
import app.basket.model.CheckoutInteractor
import app.basket.presenter.BasketPresenterFactory
import app.checkout.delivery.CheckoutDeliveryInteractor
import app.checkout.delivery.DeliveryViewStateMapper
import app.di5.NamedInjectDelegate
import app.di5.ScopedInjectDelegate
import app.order.delivery.CheckoutUseCase
import app.timeslots.DeliveryOptionsInteractor
import com.talvovan.app.screens.basket.BasketRedesignPresenter
import com.talvovan.app.screens.deliveryoptions.DeliveryOptionsPresenter
import com.talvovan.app.screens.deliverytimeoptions.DeliveryTimeOptionsPresenter

object BasketInjections {

    /**
     * The scope key sits in its own nested object, so callers reach it as
     * BasketInjections.BasketScopeInjection.BASKET_SCOPE, and that object is initialised
     * separately from the outer one.
     */
    object BasketScopeInjection {
        val BASKET_SCOPE by ScopedInjectDelegate(BasketRedesignPresenter::class)
    }

    /////////////////////////////////////////// CART /////////////////////////////////////////////

    val BASKET_INTERACTOR by NamedInjectDelegate(CheckoutInteractor::class)
    val BASKET_SESSION_INTERACTOR by NamedInjectDelegate(BasketSessionInteractor::class)
    /**
     * Property names and class arguments do not always share wording, as here, so trace injection
     * by the class argument.
     */
    val BASKET_VIEW_STATE_MAPPER by NamedInjectDelegate(BasketPresenterFactory::class)
    val TAKEAWAY_OPTIONS_INTERACTOR by NamedInjectDelegate(CheckoutUseCase::class)

    ////////////////////////////////////// DELIVERY OPTIONS ///////////////////////////////////////

    val DELIVERY_TIME_OPTIONS_PRESENTER by NamedInjectDelegate(DeliveryTimeOptionsPresenter::class)
    val DELIVERY_ADDRESS_OPTIONS_PRESENTER by NamedInjectDelegate(DeliveryOptionsPresenter::class)
    val DELIVERY_TIME_OPTIONS_INTERACTOR by NamedInjectDelegate(DeliveryOptionsInteractor::class)
    val DELIVERY_ADDRESS_OPTIONS_INTERACTOR by NamedInjectDelegate(CheckoutDeliveryInteractor::class)
    val DELIVERY_ADDRESS_OPTIONS_MAPPER by NamedInjectDelegate(DeliveryViewStateMapper::class)
    val BASKET_STATE_CACHE by NamedInjectDelegate(BasketStateRegistry::class)
}
