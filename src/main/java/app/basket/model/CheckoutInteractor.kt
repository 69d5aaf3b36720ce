/*
 * Sits between the basket screens and several repositories. Most members hand basket contents,
 * tabs, delivery type and dish amounts to BasketRepository, and verification, time slots and order
 * creation to OrderVerifier. loadCheckout is the main asynchronous path. It zips the basket,
 * delivery and user context, resolves the promocode, verifies the order and, when a verify result
 * exists, loads credit cards and payment info through buildScreen, ending in a BasketLoadResult. A
 * BasketDelegate over the same repository supplies the subtotal and delivery fee used when
 * building order and place summaries.
 */
package app.basket.model

import basket.BasketDelegate
import app.basket.model2.BasketTab
import app.basket.ui.BasketItem
import app.basket.ui.BasketLoadResult
import app.basket2.Basket
import app.basket2.BasketPerson
import app.basket2.BasketPlace
import app.basket2.DeliveryType
import app.basket2.toOrderType
import app.basket.mapping.toPlaceStub
import app.basket3.BasketRepository
import app.auth.TalvovanRepository as ApiRepository
import app.cart.model.UserContext
import app.cartorder.OrderSummary
import app.cartorder.PlaceDeliveryInfo
import app.payment.PaymentInfoSource
import app.order2.OrderVerifier
import app.scheduler.SchedulerProvider
import app.ui.insets.toResultSingle as disposableSingle
import checkout.CheckoutResult
import delivery2.DeliveryAddressManager
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.zipWith
import java.math.BigDecimal
import promo.PromoRepository
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.neworder.NewOrderResponse
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.orders.verifiy.OrderVerifyResponse
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage

class CheckoutInteractor(
    private val basketRepository: BasketRepository,
    private val userAddressRepository: DeliveryAddressManager,
    private val apiRepository: ApiRepository,
    private val checkoutRepository: OrderVerifier,
    private val paymentTypeFilter: PaymentInfoSource,
    private val schedulersProvider: SchedulerProvider,
    private val promocodeRepository: PromoRepository
) {
    /**
     * A getter with no backing field, so each access reads the repository's current state again.
     */
    val basket: Basket
        get() = basketRepository.state

    val tabs
        get() = basketRepository.tabs

    val orderType
        get() = basketRepository.deliveryType

    val place
        get() = basketRepository.mainPlace

    val basketSize
        get() = basketRepository.distinctDishCount

    /**
     * Built once when the interactor is constructed, over the same repository; buildOrderParams
     * and buildPlaceInfo read its subtotal and deliveryFee.
     */
    private val basketDelegate = BasketDelegate(basketRepository)

    fun removeService(service: BasketItem) {
        // Items that are not service models are ignored; a service model without a basketDish
        // makes requireNotNull throw IllegalArgumentException.
        if (service is BasketItem.BasketServiceModel) {
            val dish = requireNotNull(service.basketDish)
            basketRepository.removeDish(dish.dishId, dish.addonsFingerprint, false)
        }
    }

    /**
     * True when the repository reports no dishes; it reads the same flag as isCurrentBasketEmpty.
     */
    val isOrderPending
        get() = basketRepository.isDishesEmpty

    /**
     * Each id goes to the one-argument removeDish in list order; an empty list changes nothing.
     */
    fun removeDishes(dishesId: List<String>) {
        dishesId.forEach {
            basketRepository.removeDish(it)
        }
    }

    /**
     * Only the unavailable additions and unavailable dishes of the given basket are pushed to the
     * repository; its other contents are not applied.
     */
    fun updateBasket(basket: Basket) {
        basketRepository.updateUnavailable(
            basket.unavailableAdditions,
            basket.unavailableDishes
        )
    }

    /**
     * The person is assigned straight to the repository context, and a null value is passed
     * through unchanged.
     */
    fun updateAnotherPerson(anotherPerson: BasketPerson?) {
        basketRepository.context = anotherPerson
    }

    fun setOrderType(value: DeliveryType) {
        basketRepository.changeDeliveryType(value)
    }

    /**
     * A service with no basketDish is sent with fingerprint -1. For example, itemId "s1", no dish
     * and amount 2 gives updateDishAmount("s1", -1, 2).
     */
    fun changeServiceAmount(service: BasketItem.BasketServiceModel, amount: Int) {
        val fingerprint = service.basketDish?.addonsFingerprint

        basketRepository.updateDishAmount(
            service.itemId,
            fingerprint ?: -1,
            amount
        )
    }

    fun selectTimeSlot(timePage: TimeSlotsPage, timeSlot: TimeSlot) {
        checkoutRepository.selectTimeSlot(timePage, timeSlot)
    }

    /**
     * Sets the repository's basket context to the given id; calling it with no argument passes
     * null.
     */
    fun removeBasket(basketId: String? = null) {
        basketRepository.setBasketContext(basketId)
    }

    fun isBasketEmpty() = basketRepository.isEmpty

    /**
     * Delivery-taking overload; loadCheckout uses the parameterless loadBasket instead.
     */
    fun loadBasket(delivery: Delivery) = basketRepository.loadBasket(delivery)

    fun resetBasket() {
        basketRepository.clearBasket()
    }

    /**
     * Converts the main place into a BasketPlace; findPlace uses this when no listed place
     * matches.
     */
    private fun toPlace(place: BasketMainPlace) = place.toPlaceStub()

    fun verifyOrder(promocode: String, userAddress: Delivery): Single<OrderVerifyResponse> =
        checkoutRepository.requestOrderVerify(promocode, userAddress)

    /**
     * Carries the results of the inner chain in loadCheckout to its final flatMap, which
     * destructures it by position, so the field order must match that destructuring.
     */
    private data class ResultContainer(
        val basket: Basket,
        val delivery: Delivery,
        val verify: CheckoutResult?,
        val userContext: UserContext,
        val promocode: String?
    )

    /**
     * A null promo is sent as an empty string through orEmpty, while the address may stay null.
     */
    fun loadVerifyInfo(promo: String?, address: Delivery?): Single<CheckoutResult> =
        checkoutRepository.verifyFromAddress(promo.orEmpty(), address)


    fun placeOrder(
        bindingId: String?,
        changeAmount: BigDecimal?,
        comment: String,
        dateOfVisit: String,
        userAddress: Delivery,
        paymentGateway: String,
        paymentType: PaymentType,
        promo: String?,
        userCount: Int,
        phone: String,
        name: String?,
        orderType: DeliveryType,
        cryptogram: String?,
        isSaveCard: Boolean?
    ): Single<NewOrderResponse> {
        // Every argument is forwarded unchanged except orderType, which is converted with
        // toOrderType first.
        return checkoutRepository.createBasketOrder(
            bindingId,
            changeAmount,
            comment,
            dateOfVisit,
            userAddress,
            paymentGateway,
            paymentType,
            promo,
            userCount,
            phone,
            name,
            orderType.toOrderType(),
            cryptogram,
            isSaveCard
        )
    }

    /**
     * Inside with(basket), dishes.size counts the basket's dish entries; each place!! throws
     * NullPointerException when place is null, so this needs a basket with a place.
     */
    fun buildOrderParams(personsCount: Int, orderHasComment: Boolean) = with(basket) {
        OrderSummary(
            place!!.hasAction,
            dishes.size,
            basketDelegate.subtotal,
            place!!.placeName,
            place!!.id,
            personsCount,
            basketRepository.deliveryType,
            orderHasComment,
            basketDelegate.deliveryFee
        )
    }

    /**
     * The id and placeName come from place, which is the repository's mainPlace, and the fee comes
     * from the delegate.
     */
    fun buildPlaceInfo(): PlaceDeliveryInfo {
        with(place) {
            return PlaceDeliveryInfo(
                id,
                placeName,
                basketDelegate.deliveryFee
            )
        }
    }

    fun selectTab(tab: BasketTab, position: Int) {
        basketRepository.onTabSelected(tab, position)
    }

    /**
     * Returns the first dish key matching both the id and the fingerprint, or null when none does.
     */
    fun findBasketItem(dishId: String, addonsFingerprint: Int) =
        basketRepository.state.dishes.keys.firstOrNull { it.dishId == dishId && it.addonsFingerprint == addonsFingerprint }

    /**
     * Returns 0 when the service has no basketDish; otherwise the repository amount for that dish.
     */
    fun getServiceCount(service: BasketItem.BasketServiceModel): Int =
        service.basketDish?.let { basketRepository.getBasketDishAmount(it) } ?: 0

    fun findPlace(placeId: String): BasketPlace? {
        with(basketRepository.state) {
            // The listed places are searched by id first. If none matches, the main place is
            // converted and returned whatever its id, so null results only when there is no match
            // and no main place.
            return places.firstOrNull { it.id == placeId } ?: mainPlace?.let { toPlace(it) }
        }
    }

    fun loadCheckout(promo: String?, withPendingPromo: Boolean): Single<BasketLoadResult> {
        // Sources are wrapped in results; a failed basket, delivery or user context fails the whole load
        return Singles.zip(
            basketRepository.loadBasket().disposableSingle(),
            userAddressRepository.getDeliverySingle().disposableSingle(),
            apiRepository.getUserContext().disposableSingle(),
        ).flatMap { (basketResult, deliveryResult, userContextResult) ->
            val basket = basketResult.getOrThrow()
            // getOrThrow inside flatMap turns a failed source into an error of the returned
            // Single.
            val delivery = deliveryResult.getOrThrow()
            val userContext = userContextResult.getOrThrow()
            // The promocode step cannot fail the load: a failed result becomes a null promocode
            // through getOrNull.
            promocodeRepository.proceedUserPromocode(promo, basket.mainPlace?.id, withPendingPromo)
                .disposableSingle()
                .flatMap { proceedPromocode ->
                    val promocode = proceedPromocode.getOrNull()

                    // A failed verification is likewise turned into a null verify, which selects
                    // the fallback branch below.
                    loadVerifyInfo(
                        promocode,
                        delivery
                    ).disposableSingle()
                        .map {
                            ResultContainer(
                                basket, delivery, it.getOrNull(), userContext, promocode
                            )
                        }
                }
        }.flatMap { (basket, delivery, verify, userContext, promocode) ->
            if (verify != null) {
                // Every non-null verify goes to buildScreen, including CheckoutResult.Failure,
                // which there gets no cards.
                buildScreen(verify, basket, delivery, userContext, promocode)
            } else {
                // Without a verify result no cards are fetched: empty cards, no selected card,
                // zero payment types.
                Single.just(
                    BasketLoadResult(
                        basket = basket,
                        delivery = delivery,
                        verify = null,
                        userContext = userContext,
                        cards = emptyList(),
                        selectedCard = null,
                        paymentTypeCount = 0,
                        promocode = promocode
                    )
                )
            }
        }
    }

    /**
     * Success fetches the cards for paymentId.onlineId and moves downstream work to the UI
     * scheduler; Failure returns an empty list without a request.
     */
    private fun loadCreditCards(verify: CheckoutResult): Single<List<CreditCard>> = when (verify) {
        is CheckoutResult.Success -> apiRepository.getCreditCards(verify.paymentId.onlineId)
            .map { it.cards }
            .observeOn(schedulersProvider.uiScheduler())

        is CheckoutResult.Failure -> Single.just(emptyList())
    }

    private fun buildScreen(
        verify: CheckoutResult,
        basket: Basket,
        delivery: Delivery,
        userContext: UserContext,
        promo: String?
    ): Single<BasketLoadResult> {
        // The cards are paired with the zipped payment info so the final map can put both into the
        // result.
        return loadCreditCards(verify)
            .flatMap { cards ->
                val allowedPaymentTypes = when (verify) {
                    is CheckoutResult.Success -> verify.allowedPaymentTypes
                    is CheckoutResult.Failure -> emptyList()
                }
                // A failed verify passes no allowed payment types; the selected card comes from
                // the first result, paymentTypeCount is the size of the second list.
                paymentTypeFilter.getPaymentInfo(cards, allowedPaymentTypes)
                    .zipWith(paymentTypeFilter.getPaymentInfoList(cards, allowedPaymentTypes))
                    .map { paymentInfo -> cards to paymentInfo }
            }

            .map { (cards, paymentInfo) ->
                BasketLoadResult(
                    basket = basket,
                    delivery = delivery,
                    verify = verify,
                    userContext = userContext,
                    cards = cards,
                    selectedCard = paymentInfo.first,
                    paymentTypeCount = paymentInfo.second.size,
                    promocode = promo
                )
            }
    }

    fun isCurrentBasketEmpty() = basketRepository.isDishesEmpty

    /**
     * Selects the first tab, if any, at its own position.
     */
    fun selectDefaultTab() {
        basketRepository.tabs.firstOrNull()?.let { selectTab(it, it.position) }
    }

    /**
     * Calls onTabSelected exactly as selectTab does.
     */
    fun moveTab(tab: BasketTab, position: Int) {
        basketRepository.onTabSelected(tab, position)
    }
}
