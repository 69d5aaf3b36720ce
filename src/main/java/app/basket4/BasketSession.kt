/*
 * Holds one basket's state: the cached `BasketLocal`, the server-computed `Basket` info and the
 * tab shown for it. Every assignment to `basketLocal` passes through a delegate, which saves or
 * deletes the cache row and updates `basketState`. `loadBasketInfo` picks a delivery, sends the
 * local items to the API, and applies the answer on the main thread. Applying the answer rewrites
 * `basketLocal` and then publishes a `Loaded` event.
 */
package app.basket4

import app.basket.mapping.localBasketItems
import app.basket.mapping.toBasketRequest
import app.basket.mapping.toBasketState
import app.basket.model2.BasketLocal
import app.basket.model2.BasketTab
import app.basket2.Basket
import app.basket2.BasketPerson
import app.basket2.DeliveryType
import app.basket3.BasketRepositoryEvent
import app.basket3.PlaceRelation
import com.jakewharton.rxrelay2.PublishRelay
import app.payment.Optional
import io.reactivex.schedulers.Schedulers
import threading.MainThreadScheduler
import delivery2.DeliveryAddressManager
import io.reactivex.Maybe
import io.reactivex.Single
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import ru.pridanor.core.api.TalvovanApi
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.basket.BasketResponse

class BasketSession(
        basketLocal: BasketLocal,
        private val api: TalvovanApi,
        private val userAddressRepository: DeliveryAddressManager,
        private val basketCacheRepository: BasketCacheRepository,
        private val eventsConsumer: PublishRelay<BasketRepositoryEvent>
) {
    /**
     * The tab name stays empty until `applyBasketInfo` copies in the main place's name.
     */
    var basketState: BasketTab = BasketTab(basketLocal.id, "", basketLocal.position)
        private set
    var basketInfo = Basket()
        private set

    var comment = ""
    var loading = false
    var lastPosition = 0

    var deliveryType = DeliveryType.DELIVERY

    /** Persists every changed basket and keeps [basketState] in sync with it. */
    private class BasketLocalProperty(
            defaultValue: BasketLocal,
            session: BasketSession
    ) : ObservableProperty<BasketLocal>(defaultValue) {
        private val session = session
        override fun afterChange(property: KProperty<*>, oldValue: BasketLocal, newValue: BasketLocal) {
            // `afterChange` runs on every assignment, so equal copies are skipped to avoid cache
            // writes. For example, `setPosition` with the current position writes nothing.
            if (oldValue == newValue) return

            // A basket without items loses its cache row, and its tab is replaced by
            // `BasketTab.empty`.
            val newState = if (newValue.isItemsEmpty()) {
                session.basketCacheRepository.deleteBasket(newValue)
                BasketTab.empty
            } else {
                session.basketCacheRepository.saveBasket(newValue)
                // Keeps the current tab name and takes only the id and position from the new
                // basket.
                session.basketState.copy(
                        id = newValue.id,
                        position = newValue.position
                )
            }
            session.basketState = newState
        }
    }

    /**
     * The delegate receives `this` during construction. It reads the session only in
     * `afterChange`, which setting the initial value does not call.
     */
    var basketLocal by BasketLocalProperty(basketLocal, this)

    fun setLocation(value: BasketPerson) {
        basketLocal = basketLocal.copy(basketPerson = value)
    }

    fun setPosition(newPosition: Int) {
        basketLocal = basketLocal.copy(position = newPosition)
    }

    fun getPlaceType(placeId: String, placeParentId: String?): PlaceRelation {
        val mainPlace = basketInfo.mainPlace
        // With nothing loaded there is no main place, so any place counts as `MAIN` and can start
        // the basket.
        if (mainPlace == null) return PlaceRelation.MAIN

        // Order matters here. With main place "A" whose parent is "P": "A" gives `MAIN` and "P"
        // gives `PARENT`. A place already in the basket gives `CHILD`. Otherwise "B" with parent
        // "A" is a `CHILD`, "B" with parent "P" is `ONE_PARENT`, and "B" without a parent is
        // `ANOTHER`.
        return when {
            mainPlace.id == placeId -> PlaceRelation.MAIN
            mainPlace.parentId == placeId -> PlaceRelation.PARENT
            basketInfo.hasPlace(placeId) -> PlaceRelation.CHILD
            placeParentId == null -> PlaceRelation.ANOTHER
            mainPlace.id == placeParentId -> PlaceRelation.CHILD
            mainPlace.parentId == placeParentId -> PlaceRelation.ONE_PARENT
            else -> PlaceRelation.ANOTHER
        }
    }

    fun reset() {
        // Goes through `applyBasketInfo`, so `basketLocal`, the tab and the info are rebuilt from
        // a default `Basket`, with the same cache effects as a loaded one.
        applyBasketInfo(Basket())
        comment = ""
    }

    fun getLocation(): BasketPerson? = basketLocal.basketPerson

    fun hasCourier(): Boolean {
        val list = basketInfo.mainPlace?.allowedDeliveryTypes ?: emptyList()
        return DeliveryType.COURIER in list
    }

    fun isEmpty(): Boolean {
        return basketInfo.items.isEmpty()
    }

    fun loadBasketInfo(delivery: Delivery?): Single<Basket> {
        // An explicit delivery wins over the saved address. If neither exists, `Optional.empty`
        // still lets the request go out without a delivery.
        return getDeliverySource(delivery)
            .map { Optional.of(it) }
            .toSingle(Optional.empty())
            .flatMap { optionalDelivery ->
                api.requestBasketInformation(
                    basketLocal.toBasketRequest(optionalDelivery.value as Delivery?)
                )
            }
            .subscribeOn(Schedulers.io())
            .map { response ->
                (response.data as BasketResponse).toBasketState(
                    basketLocal,
                    getLocation()
                )
            }
            .observeOn(MainThreadScheduler.main())
            .doOnSuccess {
                // Assigning `basketLocal` inside `applyBasketInfo` triggers the cache save or
                // delete on the main thread.
                applyBasketInfo(it)
                // The event is sent only after the new state has been applied, so listeners read
                // the updated info.
                eventsConsumer.accept(BasketRepositoryEvent.Loaded)
            }
    }

    private fun getDeliverySource(delivery: Delivery?): Maybe<Delivery> {
        return if (delivery != null) {
            Maybe.just(delivery)
        } else {
            userAddressRepository.getDeliveryMaybe()
        }
    }

    private fun applyBasketInfo(value: Basket) {
        loading = false
        // Items and `parentId` come from the server's answer; position and person stay as they
        // were locally.
        val newBasket = basketLocal.copy(
            items = value.localBasketItems(),
            parentId = value.mainPlace?.parentId
        )
        basketLocal = newBasket

        // This runs after the delegate has set the tab, so the place name also lands on
        // `BasketTab.empty` when the items are gone.
        basketState = basketState.copy(
            name = value.mainPlace?.placeName ?: ""
        )
        // Assigned last; `isEmpty`, `hasCourier` and `getPlaceType` read this value.
        basketInfo = value
    }
}
