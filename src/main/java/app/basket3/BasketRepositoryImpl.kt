/*
 * Keeps the basket in memory, writes its ids and person to SessionStore, and announces each change
 * through an Rx relay. Every state assignment goes through one setter, which persists the ids and
 * clears isLoading, so mutators just build a new Basket and emit an event. Main-place changes
 * re-check the delivery type against the place's allowed types. loadBasket resolves a delivery,
 * requests basket data built from the stored ids, and applies the result on the main thread.
 */
package app.basket3

import app.basket.mapping.*
import app.basket.model2.BasketLocal
import app.basket.model2.BasketTab
import app.basket2.Basket
import app.basket2.BasketDish
import app.basket2.BasketPerson
import app.basket2.BasketPlace
import app.basket2.DeliveryType
import app.basket3.BasketRepositoryEvent.DishUpdated
import app.basket3.BasketRepositoryEvent.DishesChanged
import app.basket3.BasketRepositoryEvent.DishesSet
import app.basket3.BasketRepositoryEvent.Loaded
import app.basket3.PlaceRelation.*
import app.payment.Optional
import app.scheduler.SchedulerProvider
import app.session.SessionStore
import com.jakewharton.rxrelay2.PublishRelay
import delivery2.DeliveryAddressManager
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.pridanor.core.api.TalvovanApi
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.places.Place

internal class BasketRepositoryImpl(
        private val api: TalvovanApi,
        private val localRepository: SessionStore,
        private val userAddressRepository: DeliveryAddressManager,
        schedulers: SchedulerProvider
) : BasketRepository {

    /**
     * PublishRelay never terminates and replays nothing, so a subscriber only sees events emitted
     * after it subscribes.
     */
    private val _events = PublishRelay.create<BasketRepositoryEvent>()
    override val events: Observable<BasketRepositoryEvent> = _events.observeOn(schedulers.uiScheduler())

    override var isLoading: Boolean = false

    /**
     * Falls back to a new BasketLocal when the store holds none, for example right after
     * clearBasket.
     */
    override val settings: BasketLocal get() = localRepository.account ?: BasketLocal(id = "")

    /**
     * Starts from the stored location; the setter writes through to the store before updating the
     * field.
     */
    override var context: BasketPerson? = localRepository.location
        set(value) {
            localRepository.location = value
            field = value
        }

    override var deliveryType: DeliveryType = DeliveryType.DELIVERY
        private set
    /**
     * Throws IllegalArgumentException while the basket has no main place; mainPlaceName inherits
     * this.
     */
    override val mainPlace: BasketMainPlace
        get() = requireNotNull(state.mainPlace)
    override var note: String = ""
    override var selectedIndex: Int = 0
    override val mainPlaceName: String
        get() = mainPlace.name
    /**
     * Sums amounts: dishes {A: 2, B: 3} give totalAmount 5 and distinctDishCount 2.
     */
    override val totalAmount: Int get() = state.dishes.values.sum()
    override val distinctDishCount: Int get() = state.dishes.size
    override val isEmpty: Boolean get() = state.dishes.isEmpty()
    override val isDishesEmpty: Boolean get() = state.dishes.isEmpty()

    override fun getDishIds(): Set<String> = state.dishes.keys.map { it.id }.toSet()

    /**
     * Each assignment clears isLoading and persists the dish and place ids, so the stored basket
     * follows every change made here.
     */
    override var state: Basket = Basket()
        set(value) {
            isLoading = false
            localRepository.account = value.toBasketIds()
            field = value
        }

    /**
     * Either no tabs or the single placeholder tab, depending only on whether dishes exist.
     */
    override val tabs: List<BasketTab> get() = if (isEmpty) emptyList() else listOf(BasketTab.empty)

    // Keeps the current type if the main place allows it, otherwise falls back to the allowed type with the lowest priority value
    private fun resolveDeliveryType(deliveryType: DeliveryType): DeliveryType {
        val place = state.mainPlace
        if (place != null && !place.allowedDeliveryTypes.contains(deliveryType)) {
            // Throws IllegalStateException if the main place allows no types; with no main place
            // the input is returned unchanged.
            return place.allowedDeliveryTypes.minByOrNull { it.priority }
                    ?: error("Empty allowed delivery types in place: $place")
        }
        return deliveryType
    }

    /**
     * An explicit delivery wins; otherwise the address manager's Maybe is used, which loadBasket
     * turns into an empty Optional if it completes empty.
     */
    private fun getDeliverySource(delivery: Delivery?): Maybe<Delivery> = delivery?.let {
        Maybe.just(it)
    } ?: userAddressRepository.getDeliveryMaybe()

    /**
     * Returns -1 when no entry matches both id and fingerprint; adders raise it to 0 first, so a
     * new dish starts at 1.
     */
    private fun findDishAmount(id: String, addonsFingerprint: Int): Int = state.dishes.entries.find {
        it.key.dishId == id && it.key.addonsFingerprint == addonsFingerprint
    }?.value ?: -1

    /**
     * Places are unique by id, and state is only reassigned, and so persisted, when the place is
     * new.
     */
    private fun addPlaceIfMissing(place: BasketPlace) {
        if (state.places.map { it.id }.contains(place.id)) {
            return
        }
        state = state.copy(places = state.places + place)
    }

    private fun applyMainPlace(place: BasketMainPlace) {
        // When the new place is the parent of the current main place, that main place is kept as a
        // stub in places; this must run before the main place is replaced. With no main place the
        // status is MAIN, so mainPlace is not read.
        if (checkPlaceStatus(place.id) == PARENT) {
            addPlaceIfMissing(mainPlace.toPlaceStub())
        }
        // Reapplying the same main place leaves the delivery type untouched.
        if (state.mainPlace?.id == place.id) {
            return
        }
        state = state.copy(place = place)
        deliveryType = resolveDeliveryType(deliveryType)
    }

    override fun updateUnavailable(unavailableAddons: List<String>, unavailableServices: List<String>) {
        // Addons that findAddonId cannot resolve are dropped; the event carries the service ids
        // plus the resolved addon ids.
        val removedAddons = unavailableAddons.mapNotNull(state::findAddonId)

        val unavailable = unavailableServices.toMutableList().also { it.addAll(removedAddons) }
        state = state.withoutServices(unavailable)
        _events.accept(DishesChanged(unavailable))
    }

    override fun getBasketDishAmount(dish: BasketDish): Int = findDishAmount(dish.dishId, dish.addonsFingerprint)

    override fun removeDish(dishId: String, addonsFingerprint: Int, ignoreAddons: Boolean) {
        state = state.removeDishEntry(dishId, addonsFingerprint, ignoreAddons)
        _events.accept(DishUpdated(dishId))

        // DishesSet is sent in addition to DishUpdated only when this removal empties the basket.
        if (isEmpty) {
            _events.accept(DishesSet(dishId))
        }
    }

    override fun getDishAmount(dish: Dish): Int = findDishAmount(dish.id, dish.addonsFingerprint())

    override fun hasConflictingAddons(product: Dish): Boolean = state.dishes.entries.any {
        it.key.dishId == product.id &&
                it.key.addonsFingerprint != product.addonsFingerprint()
    }

    /**
     * Example: an amount of 2 becomes 3, and a missing dish (-1, raised to 0) becomes 1.
     */
    override fun addDish(dish: Dish) = addDishWithAmount(dish, getDishAmount(dish).coerceAtLeast(0) + 1)

    override fun setBasketContext(placeId: String?, parentId: String?) {}

    override fun initMainPlace(place: Place, childPlace: Place?) {
        applyMainPlace(place.toBasketMainPlace())

        childPlace?.let {
            addPlaceIfMissing(it.toBasketPlace())
        }
    }

    override fun setBasketDishes(dishes: Map<Dish, Int>, placeInfo: Place) {
        // Replaces the whole state with a basket built only from these dishes and this place; the
        // note is kept.
        state = Basket(
                place = placeInfo.toBasketMainPlace(),
                items = dishes.mapKeys { it.key.toBasketDish() }
        )

        _events.accept(DishesChanged(state.dishes.keys.map { it.dishId }))
    }

    override fun addBasketDish(basketDish: BasketDish) {
        updateDishAmount(basketDish.dishId, basketDish.addonsFingerprint, getBasketDishAmount(basketDish).coerceAtLeast(0) + 1)
    }

    override fun updateDishAmount(dishId: String, addonsFingerprint: Int, amount: Int) {
        state = state.updateItemAmount(dishId, addonsFingerprint, amount)
        _events.accept(DishUpdated(dishId))
    }

    override fun initWithNote(text: String, place: Place) {
        // The note is set first; initMainPlace does not read or clear it.
        this.note = text
        initMainPlace(place = place)
    }

    override fun addDishWithAmount(dish: Dish, amount: Int) {
        state = state.withDishAmount(dish, amount)
        _events.accept(DishUpdated(dish.id))
    }

    override fun reloadBasket(): Completable = loadBasket(null).ignoreElement()

    /**
     * Branch order decides the result. With main place id "a" and parent "p": "p" is PARENT, a
     * place with parent "a" is CHILD, a place with parent "p" is ONE_PARENT, and an unrelated or
     * parentless unknown place is ANOTHER. Without a main place every place is MAIN.
     */
    override fun checkPlaceStatus(
            placeId: String,
            placeParentId: String?,
            isCourierDelivery: Boolean
    ): PlaceRelation = when {

        state.mainPlace == null -> MAIN
        state.mainPlace?.id == placeId -> MAIN
        state.mainPlace?.parentId == placeId -> PARENT
        state.containsPlace(placeId) -> CHILD

        placeParentId == null -> ANOTHER
        state.mainPlace?.id == placeParentId -> CHILD
        state.mainPlace?.parentId == placeParentId -> ONE_PARENT
        else -> ANOTHER
    }

    /**
     * The courier flag is left at its default of false.
     */
    override fun getPlaceStatus(place: Place): PlaceRelation = checkPlaceStatus(place.id, place.parent?.id)

    override fun onTabSelected(tab: BasketTab, position: Int) {}

    override fun updateDeliveryForPlace(place: Place, deliveryType: DeliveryType) {
        // Only places related to the main place may change the delivery type.
        if (getPlaceStatus(place) != ANOTHER) {
            changeDeliveryType(deliveryType)
        }
    }

    override fun changeDeliveryType(deliveryType: DeliveryType) {
        this.deliveryType = resolveDeliveryType(deliveryType)
    }

    override fun clearBasket(isAll: Boolean) {
        // Ids are captured before the reset so the event can name the removed dishes.
        val dishes = state.dishes.keys

        // The setter persists the empty basket, and the following line then removes the stored ids
        // altogether.
        state = Basket()
        note = ""

        localRepository.account = null
        // Goes through the context setter, so the stored location is cleared as well.
        context = null
        _events.accept(DishesSet(dishes.map { it.dishId }.toSet()))
    }

    /**
     * The request is built from the persisted ids and optional delivery and subscribed on the io
     * scheduler; the result is assigned on the main thread, which clears isLoading through the
     * state setter before Loaded is sent.
     */
    override fun loadBasket(delivery: Delivery?): Single<Basket> = getDeliverySource(delivery)
            .map { Optional.of(it) }
            .toSingle(Optional.empty())
            .flatMap { api.requestBasketInformation(settings.toBasketRequest(it.value)) }
            .subscribeOn(Schedulers.io())
            .map {
                it.data.toBasketState(basketIds = settings, basketPerson = context)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                state = it
                _events.accept(Loaded)
            }
}
